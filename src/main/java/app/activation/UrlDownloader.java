/*
 * Opens an input stream for a URL only if it and every redirect target match one of a set of
 * regular expressions. openStream turns off automatic redirects, follows 301, 302 and 303 itself
 * and checks each hop with isUrlAllowed. It gives HTTPS connections the socket factory from
 * PinnedTrustManager, sends the WebView cookies for the URL, and on the final response stores its
 * Set-Cookie headers back through syncCookies. Every failure surfaces as SdkApiException with
 * WEBVIEW_MODEL and a DownloadError code. The redirect counter is a field reset at the start of
 * each call, so overlapping calls on one instance share it.
 */
package app.activation;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;
import com.selrira.midapp.ast.sdk.sdkapi.SdkContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public final class UrlDownloader {
    private final String logTag = Logger.tagOf(this);
    private Set<String> allowedUrlPatterns;
    private final ErrorSource errorSource = ErrorSource.WEBVIEW_MODEL;
    private int redirectCount = 0;

    public UrlDownloader(List<String> urlPatterns) {
        // Copying into a set drops duplicate patterns; the added pattern always admits data URLs.
        this.allowedUrlPatterns = new HashSet<>(urlPatterns);
        this.allowedUrlPatterns.add("data:.*");
    }

    // Stores the response's Set-Cookie headers in the WebView cookie store
    private static void syncCookies(URLConnection connection) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(SdkContext.INSTANCE.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        Map<String, List<String>> headerMap = connection.getHeaderFields();
        if (headerMap != null) {
            for (Map.Entry<String, List<String>> entry : headerMap.entrySet()) {
                // The header map can hold a null key for the status line, hence the null check;
                // the header name is matched case-insensitively.
                if (!(entry == null || entry.getKey() == null || !entry.getKey().equalsIgnoreCase("Set-Cookie"))) {
                    for (String cookie : entry.getValue()) {
                        // Each cookie is stored against the URL of the response that set it.
                        cookieManager.setCookie(connection.getURL().toExternalForm(), cookie);
                    }
                    // sync runs once per Set-Cookie entry, after all of that entry's values are
                    // stored.
                    cookieSyncManager.sync();
                }
            }
        }
    }

    private boolean isUrlAllowed(URL requestedUrl) {
        try {
            String requestedUrlStr = requestedUrl.toExternalForm();
            Logger.LOG.beginEntry(this.logTag).append(10690).appendSanitized(requestedUrlStr).appendNewline();
            for (String pattern : this.allowedUrlPatterns) {
                // String.matches needs the whole external form to match, so a pattern without a
                // trailing .* admits only that exact text.
                if (requestedUrlStr.matches(pattern)) {
                    Logger.LOG.beginEntry(this.logTag).append(10691).appendSanitized(requestedUrlStr).appendNewline();
                    return true;
                }
            }
            Logger.LOG.beginEntry(this.logTag).append(10692).appendSanitized(requestedUrlStr).appendNewline();
            return false;
        } catch (Exception e) {
            Logger.LOG.beginEntry(this.logTag).append(e).appendNewline();
            return false;
        }
    }

    // Follows redirects manually (at most 50), allowing only URLs that match a configured pattern
    public final InputStream openStream(URL url) throws SdkApiException {
        this.redirectCount = 0;
        while (true) {
            // The value before the increment is tested, so requests run with i from 0 to 49 and
            // the 51st pass throws: a chain of 50 requests is allowed.
            int i = this.redirectCount;
            this.redirectCount = i + 1;
            // The count starts at zero for each call and resets when a non-redirect response
            // arrives.
            if (i < 50) {
                Logger.LOG.beginEntry(this.logTag).append(10693).appendSanitized(url.toExternalForm()).append(10694).appendNewline();
                if (isUrlAllowed(url)) {
                    try {
                        URLConnection connection = url.openConnection(ProxyConfig.getProxy());
                        // Automatic redirects are off so that each Location is checked by
                        // isUrlAllowed before it is fetched.
                        if (connection instanceof HttpURLConnection) {
                            ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
                        }
                        // Only HTTPS gets the custom socket factory and the platform's default
                        // hostname verifier; plain HTTP uses neither.
                        if (url.getProtocol().equals("https")) {
                            try {
                                ((HttpsURLConnection) connection).setSSLSocketFactory(PinnedTrustManager.createSocketFactory());
                                ((HttpsURLConnection) connection).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                            } catch (NoSuchAlgorithmException e) {
                                Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_NO_SUCH_ALGORITHM_EXCEPTION).append(10696).append(e).appendNewline();
                                throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_NO_SUCH_ALGORITHM_EXCEPTION.code);
                            } catch (KeyManagementException ke) {
                                Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_KEY_MANAGEMENT_EXCEPTION).append(10697).append(ke).appendNewline();
                                throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_KEY_MANAGEMENT_EXCEPTION.code);
                            }
                        }
                        // Cookies must be set before getResponseCode, which connects; request
                        // properties can no longer be changed after that.
                        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(SdkContext.INSTANCE.getContext());
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieSyncManager.sync();
                        String cookieString = cookieManager.getCookie(connection.getURL().toExternalForm());
                        if (cookieString != null) {
                            connection.setRequestProperty("Cookie", cookieString);
                        }
                        try {
                            int responseCode = 0;
                            // Non-HTTP connections keep 0 and so go straight to the stream branch.
                            if (connection instanceof HttpURLConnection) {
                                responseCode = ((HttpURLConnection) connection).getResponseCode();
                            }
                            // Only 301, 302 and 303 are followed. 307, 308 and error statuses go
                            // to the stream branch, where getInputStream throws for 4xx and 5xx
                            // and yields GET_INPUT_STREAM_EXCEPTION.
                            boolean isRedirect = responseCode != HttpURLConnection.HTTP_OK && (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_SEE_OTHER);
                            if (isRedirect) {
                                String newUrl = connection.getHeaderField("Location");
                                Logger.LOG.beginEntry(this.logTag).appendText("new Location detected").appendSanitized(newUrl).appendNewline();
                                try {
                                    // Location is parsed without the current URL as context, so a
                                    // relative value throws and ends the download with the
                                    // malformed-redirect code. A parsed target is checked on the
                                    // next pass.
                                    url = new URL(newUrl);
                                } catch (MalformedURLException e) {
                                    throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_MALFORMED_REDIRECT_URL_EXCEPTION.code);
                                }
                            } else {
                                this.redirectCount = 0;
                                try {
                                    InputStream inputStream = connection.getInputStream();
                                    // Cookies are stored only after the stream opens, so
                                    // Set-Cookie headers on redirect responses are not kept.
                                    syncCookies(connection);
                                    return inputStream;
                                } catch (SSLHandshakeException sshe) {
                                    Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_SSL_UNTRUSTED).append(10699).append(sshe).appendNewline();
                                    throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_SSL_UNTRUSTED.code);
                                } catch (IOException e) {
                                    Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_GET_INPUT_STREAM_EXCEPTION).append(10700).append(e).appendNewline();
                                    throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_GET_INPUT_STREAM_EXCEPTION.code);
                                }
                            }
                        } catch (SSLHandshakeException sshe) {
                            // the handshake already happens when getResponseCode connects
                            Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_SSL_UNTRUSTED).append(10699).append(sshe).appendNewline();
                            throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_SSL_UNTRUSTED.code);
                        } catch (IOException e) {
                            Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_OPEN_CONNECTION_EXCEPTION).append(10698).append(e).appendNewline();
                            throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_OPEN_CONNECTION_EXCEPTION.code);
                        }
                    } catch (IOException e) {
                        Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_OPEN_CONNECTION_EXCEPTION).append(10695).append(e).appendNewline();
                        throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_OPEN_CONNECTION_EXCEPTION.code);
                    }
                } else {
                    // This also applies to redirect targets: a disallowed Location stops the chain
                    // instead of being skipped.
                    Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_URL_BLOCKED).appendNewline();
                    throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_URL_BLOCKED.code);
                }
            } else {
                Logger.LOG.beginEntry(this.logTag).append(DownloadError.DOWNLOADER_MAX_REDIRECTS_REACHED_EXCEPTION).appendNewline();
                throw new SdkApiException(this.errorSource, DownloadError.DOWNLOADER_MAX_REDIRECTS_REACHED_EXCEPTION.code);
            }
        }
    }
}

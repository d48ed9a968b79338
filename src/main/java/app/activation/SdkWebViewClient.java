/*
 * Guards and forwards navigation for the SDK's web views. shouldOverrideUrlLoading lets a URL
 * through only if it matches a whitelist pattern and passes ProxyConfig's host check; otherwise it
 * reports the URL to the SDK listener and cancels the navigation. Allowed URLs go on to the
 * optional listener. A load error switches to the error page, and an SSL error cancels the request
 * and is reported as blocked. All other events only reach the optional listener.
 */
package app.activation;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.AstWebViewListener;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.util.List;

/**
 * WebViewClient of the SDK web views: navigation only to whitelisted URLs whose host the proxy
 * allows (others are reported through onUrlBlocked), the configured error page on load errors,
 * and every event passed on to the optional {@link AstWebViewListener}.
 */
public final class SdkWebViewClient extends WebViewClient {
    private static final String tag = Logger.tagOf(SdkWebViewClient.class);

    private final AstWebViewListener listener;
    private final AstSdkListener sdkListener;
    /**
     * Regular expressions matched against the whole URL; a null list lets every URL pass this
     * check.
     */
    private final List<String> whitelist;
    private final String errorPage;

    public SdkWebViewClient(AstWebViewListener listener, AstSdkListener sdkListener, List<String> whitelist,
            String errorPage) {
        this.listener = listener;
        this.sdkListener = sdkListener;
        this.whitelist = whitelist;
        this.errorPage = errorPage;
    }

    private boolean isWhitelisted(String url) {
        if (whitelist == null) {
            return true;
        }
        for (String pattern : whitelist) {
            if (url.matches(pattern)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both checks must pass. Returning true stops the WebView from loading the URL.
        if (!isWhitelisted(url) || !ProxyConfig.isHostAllowed(url)) {
            sdkListener.onUrlBlocked(url, AstUrlBlockedReason.WHITE_LIST_ERROR);
            return true;
        }
        // Returning false lets the WebView load the URL itself; the listener can take over the
        // navigation by returning true.
        return listener != null && listener.shouldOverrideUrlLoading(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (listener != null) listener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) listener.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (listener != null) listener.onLoadResource(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (listener != null) listener.onReceivedError(view, errorCode, description, failingUrl);
        // Comparing with failingUrl stops an endless reload when the error page itself fails to
        // load.
        if (errorPage != null && !errorPage.equals(failingUrl)) {
            view.loadUrl(errorPage);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (listener != null) listener.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.LOG.beginEntry(tag).append(error).appendNewline();
        // Cancelling rejects the certificate, so the page is not shown. Only the SDK listener
        // learns of it, through onUrlBlocked; the optional listener is not called.
        handler.cancel();
        sdkListener.onUrlBlocked(error.getUrl(), AstUrlBlockedReason.CERTIFICATE_ERROR);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (listener != null) listener.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (listener != null) listener.onUnhandledKeyEvent(view, event);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (listener != null) listener.onFormResubmission(view, dontResend, resend);
    }
}

package app.activation;

import android.webkit.WebView;

import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

/**
 * Helper accessor to the security proxy configuration.
 */
public class ProxyConfig {

	/**
	 * Created lazily by getProxy and replaced on every configureWebView call; all access goes
	 * through synchronized static methods, so it is guarded by the class lock.
	 */
	private static Proxy proxy;

	/** Log tag. */
	private static final String logTag = Logger.tagOf(ProxyConfig.class);

	private static final SdkInterface sdk = new SdkInterface();

	/**
	 * Access to the global proxy Proxy. Note that the proxy is initialized based on the local trust anchor set that is stored
	 * in the {@link app.activation.ConfigStorage}.
	 * 
	 * @return a configured Proxy
	 */
	public synchronized static Proxy getProxy() {
		if (proxy == null) {
			initProxy();
		}
		return proxy;
	}

	/**
	 * Entry point for proxy and WebView integration.
	 * 
	 * @param webView
	 *            to bind the proxy to.
	 */
	public synchronized static void configureWebView(WebView webView) {
		// The proxy is rebuilt before binding, so each WebView uses the trust anchors as currently
		// stored rather than those read by the first getProxy call.
		initProxy();
		sdk.nb_19(webView);
	}

	/**
	 * Check if the host of a URL is allowed by the proxy.
	 * 
	 * @param urlString
	 *            to be validated
	 * @return true, if the host is allowed or the URL is malformed
	 */
	public synchronized static boolean isHostAllowed(String urlString) {
		try {
			URL url = new URL(urlString);
			String host = url.getHost();
			Logger.LOG.beginEntry(logTag).append(10322).appendText(host).appendNewline();
			// The answer comes from the SDK; only a malformed URL yields true without asking it.
			return sdk.nb_18(host);
		} catch (MalformedURLException e) {
			Logger.LOG.beginEntry(logTag).append(10323).appendText(urlString).append(e).append(10324).appendNewline();
		}
		return true;
	}

	/**
	 * Disassociates the web view from the proxy.
	 * 
	 * @param webView
	 *            to disassociate from the proxy
	 */
	public synchronized static void releaseWebView(WebView webView) {
		sdk.nb_20(webView);
	}

	/**
	 * Accesses the public key of the proxy.
	 * 
	 * @return the proxy public key
	 */
	public synchronized static byte[] getPublicKey() {
		return sdk.getProxyPublicKey();
	}

	/**
	 * Passes the trusted certificates from {@link ConfigStorage} to the SDK and creates a local HTTP
	 * {@link Proxy} on the port it returns. The {@link Proxy} object is kept internally and is
	 * returned by the {@link #getProxy()} method.
	 */
	private synchronized static void initProxy() {
		byte[] trusted_certs;
		try {
			// The certificate bytes get a null terminator before they are handed to nb_17.
			trusted_certs = CodecUtil.appendNullTerminator(ConfigStorage.INSTANCE.readTrustedCerts());
		} catch (IOException io_ex) {
			Logger.LOG.beginEntry(logTag).append(10321).appendNewline();
			// When the certificates cannot be read, a one-byte buffer is passed, so nb_17 is still
			// called and a proxy is still created.
			trusted_certs = new byte[1];
		}
		int port = sdk.nb_17(trusted_certs);
		// The proxy always points at the loopback address, on whatever port nb_17 returned.
		proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
	}
}

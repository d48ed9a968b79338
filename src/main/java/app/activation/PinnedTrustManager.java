package app.activation;

import java.math.BigInteger;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/** Trust manager that accepts only a single server certificate with a pinned serial number. */
public class PinnedTrustManager implements X509TrustManager {

	/** Log tag. */
	private static final String logTag = Logger.tagOf(PinnedTrustManager.class);

	/** The pinned server certificate serial number. */
	private BigInteger expectedSerial = new BigInteger("11337252888665319974");

	@Override public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		Logger.LOG.beginEntry(logTag).append(10330).appendText(authType).append(10331).appendNewline();
		throw new CertificateException("CLIENT_AUTH_NOT_SUPPORTED");
	}

	@Override public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
		for (X509Certificate cert : certs) {
			Logger.LOG.beginEntry(logTag).append(10332).appendText(cert.toString()).appendNewline();
		}
		if (certs.length != 1) {
			Logger.LOG.beginEntry(logTag).append(10333).appendInt(certs.length).appendNewline();
			throw new CertificateException("invalid chain length");
		}
		boolean matches = certs[0].getSerialNumber().compareTo(expectedSerial) == 0;
		if (!matches) {
			Logger.LOG.beginEntry(logTag).append(10334).appendText(certs[0].toString()).appendNewline();
			throw new CertificateException("invalid certificate");
		}
	}

	@Override public X509Certificate[] getAcceptedIssuers() {
		Logger.LOG.beginEntry(logTag).append(10335).appendNewline();
		return null;
	}

	/**
	 * Creates a SSLSocketFactory around a pinned trust manager.
	 * 
	 * @return a SSL socket factory that can be used with HTTPS connections
	 * @throws KeyManagementException
	 *             if the factory can not be initialized for the pinned trust manager
	 * @throws NoSuchAlgorithmException
	 *             if the algorithm is not available in the JVM
	 */
	public static SSLSocketFactory createSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(null, new TrustManager[] { new PinnedTrustManager() }, null);
		return ctx.getSocketFactory();
	}

	/**
	 * Creates a host name verifier that logs every host name and accepts it only where the default
	 * verifier does.
	 * 
	 * @return a host name verifier that can be used with HTTPS connections
	 */
	public static HostnameVerifier createLoggingVerifier() {
		return new HostnameVerifier() {
			@Override public boolean verify(String hostname, SSLSession session) {
				Logger.LOG.beginEntry(logTag).append(10336).appendSanitized(hostname).appendNewline();
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
			}
		};
	}

}

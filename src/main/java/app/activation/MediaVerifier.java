/*
 * Verifies a signature over streamed data with one native context. init receives the signature,
 * update feeds the data, and complete returns a status together with a certificate written by the
 * native side. The handle comes from the constructor and is released in finalize.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMediaVerify;
import com.selrira.midapp.ast.api.messaging.result.AstMediaVerifyResult;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

public final class MediaVerifier implements AstMediaVerify {
	private static final String LOG_TAG = Logger.tagOf(com.selrira.midapp.ast.sdk.sdkapi.SdkSession.class);
	private final SdkInterface sdkInterface;
	private long handle;

	public MediaVerifier() {
		sdkInterface = new SdkInterface();
		Logger.LOG.beginEntry(LOG_TAG).append(10614).appendNewline();
		handle = sdkInterface.createNewMediaVerify();
		Logger.LOG.beginEntry(LOG_TAG).append(10615).appendText(Long.toHexString(handle)).append(10616).appendNewline();
	}

	@Override
	public final AstMediaVerifyResult complete() {
		Logger.LOG.beginEntry(LOG_TAG).append(10623).appendText(Long.toHexString(handle)).append(10624)
				.appendNewline();
		ByteArrayOutputStream certificate = new ByteArrayOutputStream();
		// The native call fills the certificate stream, and the result pairs those bytes with the
		// returned status.
		int statusCode = sdkInterface.finalMediaVerify(handle, certificate);
		MediaVerifyResultImpl result = new MediaVerifyResultImpl(certificate, statusCode);
		Logger.LOG.beginEntry(LOG_TAG).append(10625).appendNewline();
		return result;
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		// Releases the native verify context once the object is collected.
		sdkInterface.destroyMediaVerify(handle);
	}

	@Override
	public final AstStatus init(byte[] signature) {
		Logger.LOG.beginEntry(LOG_TAG).append(10617).appendText(Long.toHexString(handle)).append(10618)
				.appendNewline();
		// The signature is handed over at init rather than at complete, whereas the signer
		// produces its signature at complete.
		int statusCode = sdkInterface.initMediaVerify(handle, signature);
		Logger.LOG.beginEntry(LOG_TAG).append(10619).appendNewline();
		return AstStatus.findOrMiss(statusCode);
	}

	@Override
	public final AstStatus update(byte[] data) {
		Logger.LOG.beginEntry(LOG_TAG).append(10620).appendText(Long.toHexString(handle)).append(10621)
				.appendNewline();
		int statusCode = sdkInterface.updateMediaVerify(handle, data);
		Logger.LOG.beginEntry(LOG_TAG).append(10622).appendNewline();
		return AstStatus.findOrMiss(statusCode);
	}
}

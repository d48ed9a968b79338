/*
 * Drives one native signing context held by a handle. init starts it, update passes data chunks
 * and returns only a status, and complete writes the signature into a stream and wraps it with its
 * status. The handle is created in the constructor and destroyed in finalize, and no order of
 * calls is checked here.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMediaSign;
import com.selrira.midapp.ast.api.messaging.result.AstMediaSignResult;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

public final class MediaSigner implements AstMediaSign {
	private static final String LOG_TAG = Logger.tagOf(com.selrira.midapp.ast.sdk.sdkapi.SdkSession.class);
	private final SdkInterface sdkInterface;
	private long handle;

	public MediaSigner() {
		sdkInterface = new SdkInterface();
		Logger.LOG.beginEntry(LOG_TAG).append(10586).appendNewline();
		handle = sdkInterface.createNewMediaSign();
		Logger.LOG.beginEntry(LOG_TAG).append(10587).appendText(Long.toHexString(handle)).append(10588).appendNewline();
	}

	@Override
	public final AstMediaSignResult complete() {
		Logger.LOG.beginEntry(LOG_TAG).append(10595).appendText(Long.toHexString(handle)).append(10596).appendNewline();
		ByteArrayOutputStream signature = new ByteArrayOutputStream();
		// Only complete yields bytes; the signature is read from the stream after the native call
		// fills it.
		int statusCode = sdkInterface.finalMediaSign(handle, signature);
		MediaSignResultImpl result = new MediaSignResultImpl(signature, statusCode);
		Logger.LOG.beginEntry(LOG_TAG).append(10597).appendNewline();
		return result;
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		// Runs after super.finalize, so the native sign context lives until the object is
		// collected.
		sdkInterface.destroyMediaSign(handle);
	}

	@Override
	public final AstStatus init() {
		Logger.LOG.beginEntry(LOG_TAG).append(10589).appendText(Long.toHexString(handle)).append(10590).appendNewline();
		int statusCode = sdkInterface.initMediaSign(handle);
		Logger.LOG.beginEntry(LOG_TAG).append(10591).appendNewline();
		return AstStatus.findOrMiss(statusCode);
	}

	@Override
	public final AstStatus update(byte[] data) {
		Logger.LOG.beginEntry(LOG_TAG).append(10592).appendText(Long.toHexString(handle)).append(10593).appendNewline();
		// update produces no output here, so its status is resolved with AstStatus.findOrMiss and
		// returned directly.
		int statusCode = sdkInterface.updateMediaSign(handle, data);
		Logger.LOG.beginEntry(LOG_TAG).append(10594).appendNewline();
		return AstStatus.findOrMiss(statusCode);
	}
}

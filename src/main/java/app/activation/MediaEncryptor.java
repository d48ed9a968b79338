/*
 * Wraps one native media-encryption context identified by a long handle. The constructor creates
 * the context, init prepares it, update feeds data chunks and may return output for each, and
 * complete collects the final output. finalize releases the handle when the object is collected.
 * The class itself checks no order of calls; each method forwards the handle and turns the
 * returned status code into a result.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMediaEncrypt;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptCompleteResult;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptUpdateResult;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

public final class MediaEncryptor implements AstMediaEncrypt {
	private static final String LOG_TAG = Logger.tagOf(com.selrira.midapp.ast.sdk.sdkapi.SdkSession.class);
	private final SdkInterface sdkInterface;
	private long handle;

	public MediaEncryptor() {
		sdkInterface = new SdkInterface();
		Logger.LOG.beginEntry(LOG_TAG).append(10639).appendNewline();
		// The handle is not reassigned after this, so all later calls and the destroy in finalize
		// act on this one native object.
		handle = sdkInterface.createNewMediaEncrypt();
		Logger.LOG.beginEntry(LOG_TAG).append(10640).appendText(Long.toHexString(handle)).append(10641)
				.appendNewline();
	}

	@Override
	public final AstMediaEncryptCompleteResult complete() {
		Logger.LOG.beginEntry(LOG_TAG).append(10648).appendText(Long.toHexString(handle)).append(10649).appendNewline();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		// The native call writes the remaining output into data and returns a status code, which
		// the result object resolves.
		int statusCode = sdkInterface.finalMediaEncrypt(handle, data);
		MediaEncryptCompleteResultImpl result = new MediaEncryptCompleteResultImpl(data, statusCode);
		Logger.LOG.beginEntry(LOG_TAG).append(10650).appendNewline();
		return result;
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		// The native context is freed only here, during garbage collection, and not by complete.
		sdkInterface.destroyMediaEncrypt(handle);
	}

	@Override
	public final AstStatus init() {
		Logger.LOG.beginEntry(LOG_TAG).append(10642).appendText(Long.toHexString(handle)).append(10643)
				.appendNewline();
		int statusCode = sdkInterface.initMediaEncrypt(handle);
		Logger.LOG.beginEntry(LOG_TAG).append(10644).appendNewline();
		return AstStatus.findOrMiss(statusCode);
	}

	@Override
	public final AstMediaEncryptUpdateResult update(byte[] data) {
		Logger.LOG.beginEntry(LOG_TAG).append(10645).appendText(Long.toHexString(handle)).append(10646)
				.appendNewline();
		ByteArrayOutputStream outputData = new ByteArrayOutputStream();
		int statusCode = sdkInterface.updateMediaEncrypt(handle, data, outputData);
		MediaEncryptUpdateResultImpl result = new MediaEncryptUpdateResultImpl(outputData, statusCode);
		Logger.LOG.beginEntry(LOG_TAG).append(10647).appendNewline();
		return result;
	}
}

/*
 * Exposes one native media-decryption context. The constructor creates the context and keeps its
 * handle, init sets the symmetric key, each update decrypts one content block into a fresh stream,
 * and complete ends the stream. finalize destroys the context. Native status codes are turned into
 * AstStatus with findOrMiss.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMediaDecrypt;
import com.selrira.midapp.ast.api.messaging.result.AstMediaDecryptResult;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

/**
 * Wraps one native media-decryption context, identified by the handle the SDK returns, behind the
 * streaming init, update, complete interface.
 */
public final class MediaDecryptImpl implements AstMediaDecrypt {
	private final SdkInterface sdkInterface;
	private long handle;

	public MediaDecryptImpl() {
		sdkInterface = new SdkInterface();
		// Created once per instance; every later call passes this handle.
		handle = sdkInterface.createNewMediaDecrypt();
	}

	@Override
	public final AstStatus complete() {
		return AstStatus.findOrMiss(sdkInterface.finalMediaDecrypt(handle));
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		// After this runs, the handle no longer refers to a native context.
		sdkInterface.destroyMediaDecrypt(handle);
	}

	@Override
	public final AstStatus init(byte[] symmetricKey) {
		return AstStatus.findOrMiss(sdkInterface.initMediaDecrypt(handle, symmetricKey));
	}

	@Override
	public final AstMediaDecryptResult update(byte[] contentBlock) {
		ByteArrayOutputStream outputData = new ByteArrayOutputStream();
		// The decrypted bytes of this block go into the stream; the result carries them together
		// with the native status code.
		int statusCode = sdkInterface.updateMediaDecrypt(handle, contentBlock, outputData);
		return new MediaDecryptResult(outputData, statusCode);
	}
}

/*
 * Exposes one native access-token context through AstAccessTokenSecurity. The constructor creates
 * the context and keeps its handle, each method passes that handle to the SdkInterface, and
 * finalize destroys the context when the object is collected.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstAccessTokenSecurity;
import com.selrira.midapp.ast.api.messaging.result.AstAccessTokenGenerateResult;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

/**
 * Wraps one native access-token context, identified by the handle the SDK returns.
 */
public final class AccessTokenSecurityImpl implements AstAccessTokenSecurity {
	private final SdkInterface sdkInterface;
	private long handle;

	public AccessTokenSecurityImpl() {
		sdkInterface = new SdkInterface();
		// Created once per instance; every later call on this object uses this handle to reach the
		// same native context.
		handle = sdkInterface.createNewAccessTokenSecurity();
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
		// Releases the native context, so the handle must not be used again after this runs.
		sdkInterface.destroyAccessTokenSecurity(handle);
	}

	@Override
	public final AstAccessTokenGenerateResult generateAccessToken(byte[] data) {
		ByteArrayOutputStream token = new ByteArrayOutputStream();
		// The native call writes the token bytes into the stream and returns a status code; the
		// result object carries both.
		int statusCode = sdkInterface.generateAccessToken(handle, data, token);
		return new AccessTokenGenerateResult(token, statusCode);
	}

	@Override
	public final AstStatus verifyAccessToken(byte[] verifyingCredential, byte[] accesstoken) {
		// The native status code is mapped to an AstStatus with find.
		return AstStatus.find(sdkInterface.verifyAccessToken(handle, verifyingCredential, accesstoken));
	}
}

/*
 * Immutable value that pairs a status, looked up from a native status code, with the bytes a
 * ByteArrayOutputStream held when the object was built. Two results are equal when both the status
 * and the byte contents match.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstAccessTokenGenerateResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class AccessTokenGenerateResult implements AstAccessTokenGenerateResult {
	private final AstStatus status;
	private final byte[] data;

	public AccessTokenGenerateResult(final ByteArrayOutputStream jsonWebTokenData, final int statusCode) {
		// toByteArray takes a snapshot of the stream, so later writes to the stream do not change
		// this result.
		this.data = jsonWebTokenData.toByteArray();
		this.status = AstStatus.find(statusCode);
	}

	@Override
	public final boolean equals(final Object other) {
		if (!(other instanceof AccessTokenGenerateResult)) {
			return false;
		} else {
			AccessTokenGenerateResult otherResult = (AccessTokenGenerateResult) other;
			return otherResult.status == status && Arrays.equals(otherResult.data, data);
		}
	}

	@Override
	public final byte[] getJSONWebTokenData() {
		return data;
	}

	@Override
	public final AstStatus getStatus() {
		return status;
	}

	@Override
	public final String toString() {
		return status.toString();
	}
}

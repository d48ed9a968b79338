/*
 * Carries the status and output bytes of a media decrypt step. The bytes are taken from the given
 * stream once, in the constructor, and the status comes from AstStatus.find on the integer code.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaDecryptResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class MediaDecryptResult implements AstMediaDecryptResult {
	private final AstStatus status;
	private final byte[] data;

	public MediaDecryptResult(final ByteArrayOutputStream decryptedData, final int statusCode) {
		this.data = decryptedData.toByteArray();
		this.status = AstStatus.find(statusCode);
	}

	@Override
	public final boolean equals(final Object other) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(other instanceof MediaDecryptResult)) {
			return false;
		} else {
			MediaDecryptResult otherResult = (MediaDecryptResult) other;
			return otherResult.status == status && Arrays.equals(otherResult.data, data);
		}
	}

	@Override
	public final byte[] getDecryptedData() {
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

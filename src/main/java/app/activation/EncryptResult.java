/*
 * Holds the outcome of an encrypt call as a status looked up from the native code plus the
 * encrypted bytes copied out of the output stream. toString shows only the status, so logged
 * results carry no payload bytes.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstEncryptResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class EncryptResult implements AstEncryptResult {
	private final AstStatus status;
	private final byte[] data;

	public EncryptResult(final ByteArrayOutputStream encryptedData, final int statusCode) {
		this.data = encryptedData.toByteArray();
		this.status = AstStatus.find(statusCode);
	}

	@Override
	public final boolean equals(final Object other) {
		if (!(other instanceof EncryptResult)) {
			return false;
		} else {
			EncryptResult otherResult = (EncryptResult) other;
			return otherResult.status == status && Arrays.equals(otherResult.data, data);
		}
	}

	@Override
	public final byte[] getEncryptedData() {
		// Returns the stored array itself, not a fresh copy.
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

/*
 * Holds the outcome of a decrypt call: the status found for the native status code and a snapshot
 * of the decrypted bytes, with equality based on both.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstDecryptResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class DecryptResult implements AstDecryptResult {
	private final AstStatus status;
	private final byte[] data;

	public DecryptResult(final ByteArrayOutputStream decryptedData, final int statusCode) {
		this.data = decryptedData.toByteArray();
		this.status = AstStatus.find(statusCode);
	}

	@Override
	public final boolean equals(final Object other) {
		if (!(other instanceof DecryptResult)) {
			return false;
		} else {
			DecryptResult otherResult = (DecryptResult) other;
			// Arrays.equals compares contents, so two results holding equal bytes in different
			// arrays are equal. The status is compared by reference.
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

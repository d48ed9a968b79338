/*
 * Immutable result that holds one chunk of encrypted media data and the AstStatus for that step.
 * The constructor copies the stream's bytes and maps the status id with AstStatus.find.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptUpdateResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class MediaEncryptUpdateResultImpl implements AstMediaEncryptUpdateResult {
	private final byte []	encryptedData;
	private final AstStatus	status;

	public MediaEncryptUpdateResultImpl(final ByteArrayOutputStream encryptedDataStream, final int statusId) {
		// Captures the stream contents at construction time; anything written to the stream later
		// is not included.
		this.encryptedData = encryptedDataStream.toByteArray();
		status = AstStatus.find(statusId);
	}

	@Override
	public final boolean equals(Object obj) {
		if(!(obj instanceof MediaEncryptUpdateResultImpl)) {
			return false;
		} else {
			MediaEncryptUpdateResultImpl castedObject = (MediaEncryptUpdateResultImpl) obj;
			// Two results are equal only with the same status constant and identical ciphertext
			// bytes.
			return (castedObject.status == this.status) && (Arrays.equals(castedObject.encryptedData, this.encryptedData));
		}
	}

	@Override
	public final byte[] getEncryptedData() {
		return encryptedData;
	}

	@Override
	public final AstStatus getStatus() {
		return status;
	}

	@Override
	public final String toString() {
		// Prints the status name only, keeping the encrypted bytes out of logs.
		return status.toString();
	}
}

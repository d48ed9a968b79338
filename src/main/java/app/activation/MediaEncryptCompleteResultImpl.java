/*
 * Immutable result that pairs the secrets produced by a completed media encryption with an
 * AstStatus. The constructor snapshots the stream and maps the numeric status id through
 * AstStatus.find.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptCompleteResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class MediaEncryptCompleteResultImpl implements AstMediaEncryptCompleteResult {
	private final byte []	secrets;
	private final AstStatus	status;

	public MediaEncryptCompleteResultImpl(final ByteArrayOutputStream secretsStream, final int statusId) {
		// toByteArray returns a new array, so later writes to the stream do not change this
		// result.
		secrets = secretsStream.toByteArray();
		status = AstStatus.find(statusId);
	}

	@Override
	public final boolean equals(Object obj) {
		if(!(obj instanceof MediaEncryptCompleteResultImpl)) {
			return false;
		} else {
			MediaEncryptCompleteResultImpl castedObject = (MediaEncryptCompleteResultImpl) obj;
			// Status is compared by identity as an enum constant, and secrets by byte content.
			return (castedObject.status == this.status) && (Arrays.equals(castedObject.secrets, this.secrets));
		}
	}

	@Override
	public final byte[] getSecrets() {
		return secrets;
	}

	@Override
	public final AstStatus getStatus() {
		return status;
	}

	@Override
	public final String toString() {
		// Only the status is printed, never the secret bytes.
		return status.toString();
	}
}

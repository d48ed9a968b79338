/*
 * Immutable media signing result holding the signature bytes and the mapped AstStatus. The
 * constructor copies the bytes out of the given stream.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaSignResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class MediaSignResultImpl implements AstMediaSignResult {
	private final byte []	signature;
	private final AstStatus	status;

	public MediaSignResultImpl(final ByteArrayOutputStream signatureStream, final int statusId) {
		// An empty stream yields a zero-length array rather than null, so getSignature never
		// returns null.
		this.signature = signatureStream.toByteArray();
		status = AstStatus.find(statusId);
	}

	@Override
	public final boolean equals(Object obj) {
		if(!(obj instanceof MediaSignResultImpl)) {
			return false;
		} else {
			MediaSignResultImpl castedObject = (MediaSignResultImpl) obj;
			// Signatures are compared by content, so two results built from streams holding equal
			// bytes are equal.
			return (castedObject.status == this.status) && (Arrays.equals(castedObject.signature, this.signature));
		}
	}

	@Override
	public final byte [] getSignature() {
		return signature;
	}

	@Override
	public final AstStatus getStatus() {
		return status;
	}

	@Override
	public final String toString() {
		// toString carries only the status, not the signature.
		return status.toString();
	}
}

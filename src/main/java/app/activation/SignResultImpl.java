/*
 * Immutable signing result holding the signed data bytes and the AstStatus mapped from the native
 * status id. The constructor copies the bytes out of the given stream.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstSignResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class SignResultImpl implements AstSignResult {
	private final byte []	signedData;
	private final AstStatus	status;

	public SignResultImpl(final ByteArrayOutputStream signedDataStream, final int statusId) {
		// The copy is taken once, so writes to the stream after construction have no effect.
		this.signedData = signedDataStream.toByteArray();
		status = AstStatus.find(statusId);
	}

	@Override
	public final boolean equals(Object obj) {
		if(!(obj instanceof SignResultImpl)) {
			return false;
		} else {
			SignResultImpl castedObject = (SignResultImpl) obj;
			// Equal only with the same status constant and identical signed bytes.
			return (castedObject.status == this.status) && (Arrays.equals(castedObject.signedData, this.signedData));
		}
	}

	@Override
	public final byte[] getSignedData() {
		return signedData;
	}

	@Override
	public final AstStatus getStatus() {
		return status;
	}

	@Override
	public final String toString() {
		// Shows the status only, leaving the signed bytes out of string output.
		return status.toString();
	}
}

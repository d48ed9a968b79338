/*
 * Immutable verification result holding two byte arrays, the verified data and the sender
 * certificate, together with an AstStatus mapped through AstStatus.find. The constructor snapshots
 * both streams independently.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstVerifyResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class VerifyResultImpl implements AstVerifyResult {
	private final byte []	verifiedData;
	private final byte []	senderCertificate;
	private final AstStatus	status;

	public VerifyResultImpl(final ByteArrayOutputStream verifiedDataStream, final ByteArrayOutputStream senderCertStream, final int statusId) {
		// Each stream is copied separately; an empty stream gives a zero-length array, not null.
		this.verifiedData = verifiedDataStream.toByteArray();
		this.senderCertificate = senderCertStream.toByteArray();
		status = AstStatus.find(statusId);
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof VerifyResultImpl)) {
			return false;
		} else {
			VerifyResultImpl castedObject = (VerifyResultImpl) obj;
			// All three fields must match, with both arrays compared by content and the status
			// compared by identity.
			return (castedObject.status == this.status)
					&& Arrays.equals(castedObject.verifiedData, this.verifiedData)
					&& Arrays.equals(castedObject.senderCertificate, this.senderCertificate);
		}
	}

	@Override
	public final byte[] getSenderCertificate() {
		// Returns the stored certificate array without copying it.
		return this.senderCertificate;
	}

	@Override
	public final AstStatus getStatus() {
		return status;
	}

	@Override
	public final byte[] getVerifiedData() {
		return verifiedData;
	}

	@Override
	public final String toString() {
		// Only the status name is printed; neither the data nor the certificate is printed.
		return status.toString();
	}

}

/*
 * Immutable media verification result holding the signer certificate bytes and the mapped
 * AstStatus. The constructor snapshots the certificate stream and maps the status id with
 * AstStatus.find.
 */
package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaVerifyResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public final class MediaVerifyResultImpl implements AstMediaVerifyResult {
	private final byte []	signerCertificate;
	private final AstStatus	status;

	public MediaVerifyResultImpl(final ByteArrayOutputStream signerCertStream, final int statusId) {
		// Copies the certificate bytes now, so the stream can be reset or reused after
		// construction.
		this.signerCertificate = signerCertStream.toByteArray();
		status = AstStatus.find(statusId);
	}

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof MediaVerifyResultImpl)) {
			return false;
		} else {
			MediaVerifyResultImpl castedObject = (MediaVerifyResultImpl) obj;
			// Equality needs the same status constant and the same certificate bytes.
			return (castedObject.status == this.status)
					&& (Arrays.equals(castedObject.signerCertificate, this.signerCertificate));
		}
	}

	@Override
	public final byte[] getSignerCertificate() {
		// Returns the stored array itself, so changes the caller makes are visible to later
		// callers.
		return signerCertificate;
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

/*
 * Immutable HTTP response value, built through the nested Builder, which collects status, HTTP
 * code, internal error, header lines and body, then validates them in build(). The constructor
 * copies the body array and builds its own header list, dropping cookie lines and stripping CR/LF
 * characters, so the response never shares the builder's list or array. getReceivedHeaderMap
 * parses the kept lines into name/value pairs on each call. equals and hashCode both use all five
 * fields, with arrays compared by content.
 */
package app.activation;

import com.selrira.midapp.ast.api.astchannel.AstResponse;
import com.selrira.midapp.ast.api.astchannel.AstTransferStatus;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class HttpResponseImpl implements AstResponse {
	private final AstTransferStatus	transferStatus;
	private final byte []			receivedData;
	private final List<String>		receivedHeader;
	private final int				httpCode;
	private final int				internalError;

	private HttpResponseImpl(final Builder builder) {
		transferStatus = builder.transferStatus;
		httpCode = builder.httpCode;
		internalError = builder.internalError;
		receivedHeader = new LinkedList<String>();
		// Filter-out cookie headers
		for (final String entry : builder.header) {
			// A line is dropped when it begins with one of these prefixes, compared
			// case-sensitively; every other line is kept in its original order.
			if (!(entry.startsWith("Set-Cookie") || entry.startsWith("Cookie") || entry
					.startsWith("Set-Cookie2"))) {
				// Removes every CR and LF anywhere in the line, not only at the end, so "A: b\r\n"
				// is stored as "A: b".
				receivedHeader.add(entry.replaceAll("[\n\r]", ""));
			}
		}

		// Copies the body so that later writes to the array passed to setReceivedData do not
		// change this response; build() has already rejected a null array.
		receivedData = new byte[builder.receivedData.length];
		System.arraycopy(builder.receivedData, 0, receivedData, 0,
				builder.receivedData.length);
	}

	@Override
	public final boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(obj instanceof HttpResponseImpl)) {
			return false;
		} else {
			final HttpResponseImpl castedObject = (HttpResponseImpl) obj;
			// Body bytes are compared by content, and header lists element by element in order.
			return (transferStatus.equals(castedObject.transferStatus)
					&& Arrays.equals(receivedData, castedObject.receivedData)
					&& receivedHeader.equals(castedObject.receivedHeader)
					&& httpCode == castedObject.httpCode && internalError == castedObject.internalError);
		}
	}

	@Override
	public final int getHttpCode() {
		return httpCode;
	}

	@Override
	public final int getInternalError() {
		return internalError;
	}

	@Override
	public final byte[] getReceivedData() {
		// Returns the internal array itself, not a copy, so writing into it changes this
		// response's body and its hashCode.
		return receivedData;
	}

	@Override
	public final List<String> getReceivedHeader() {
		return receivedHeader;
	}

	@Override
	public final Map<String, String> getReceivedHeaderMap() {
		// Each line is split at its first colon: the name keeps its case and spacing, and the
		// value is trimmed. For example, "Content-Type: text/html" maps "Content-Type" to
		// "text/html". Lines without a colon are skipped, and when two lines share a name the
		// later one wins because HashMap.put replaces.
		final Map<String, String> collectedHeaders = new HashMap<String, String>();
		for (String currentLine : receivedHeader) {
			// Find the colon in the header
			if (currentLine.indexOf(':', 0) != -1) {
				collectedHeaders.put(currentLine.substring(0,
						currentLine.indexOf(':', 0)),
						currentLine
								.substring(
										currentLine.indexOf(':', 0) + 1,
										currentLine.length()).trim());
			}

		}
		return collectedHeaders;
	}

	@Override
	public final AstTransferStatus getStatus() {
		return transferStatus;
	}

	@Override
	public final int hashCode() {
		// Combines the same fields that equals compares, using a multiplier of 31, so equal
		// responses get equal hash codes.
		int result = 17;
		result = 31 * result + transferStatus.hashCode();
		result = 31 * result + Arrays.hashCode(receivedData);
		result = 31 * result + receivedHeader.hashCode();
		result = 31 * result + httpCode;
		return 31 * result + internalError;
	}

	@Override
	public final String toString() {
		// only the size of the received data is shown, never its content
		return this.getReceivedData().length + " bytes.\n";
	}

	/**
	 * Defaults are status OK, code 200, an empty body and header list, and internal error -1, so
	 * build() on an untouched builder passes every check.
	 */
	static final class Builder {

		private AstTransferStatus	transferStatus		= AstTransferStatus.OK;
		private byte []				receivedData		= new byte[0];
		private List<String>		header				= new LinkedList<String>();
		private int					httpCode			= 200;
		private int					internalError		= -1;

		final Builder setHttpCode(final int httpCode) {
			this.httpCode = httpCode;
			return this;
		}

		final Builder setStatus(final AstTransferStatus transferStatus) {
			this.transferStatus = transferStatus;
			return this;
		}

		/**
		 * Only the reference is stored; the constructor reads the list during build(), so changes
		 * to it after build() do not affect the response.
		 */
		final Builder setHeader(final List<String> header) {
			this.header = header;
			return this;
		}

		final Builder setReceivedData(final byte[] receivedData) {
			this.receivedData = receivedData;
			return this;
		}

		final Builder setInternalError(final int internalError) {
			this.internalError = internalError;
			return this;
		}

		final HttpResponseImpl build() {
			// These checks run before construction because the constructor iterates the header and
			// reads the body length.
			if (receivedData == null) {
				throw new NullPointerException("receivedData must not be null");
			}
			if (header == null) {
				throw new NullPointerException("header must not be null");
			}
			if (transferStatus == null) {
				throw new NullPointerException("status must not be null");
			}

			// The response is constructed before the status/code rule is checked, so when the rule
			// fails the new object is simply discarded.
			final HttpResponseImpl response = new HttpResponseImpl(this);

			// OK and code 200 must go together. OK with 404 fails, and any other status with 200
			// fails, while a non-OK status with 500 is accepted.
			if ((transferStatus == AstTransferStatus.OK && httpCode != 200)
					|| (transferStatus != AstTransferStatus.OK && httpCode == 200)) {
				throw new InvalidParameterException(
						"httpCode 200 is only allowed for status OK");
			}

			return response;
		}
	}

}

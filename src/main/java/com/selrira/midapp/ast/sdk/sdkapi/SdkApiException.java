/*
 * Checked exception carrying two integers, stateId (taken from the ErrorSource's code) and an
 * error code; equality, hashing and the text form use only these two, so two instances with
 * different causes still compare equal.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import app.activation.ErrorSource;

public final class SdkApiException extends Exception {
	public int stateId;
	public int code;

	public SdkApiException(ErrorSource errorSource, int errorCode) {
		super();

		stateId = errorSource.getCode();
		code = errorCode;
	}

	public SdkApiException(Throwable cause, ErrorSource errorSource, int errorCode) {
		super(cause);

		stateId = errorSource.getCode();
		code = errorCode;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SdkApiException))
			return false;
		SdkApiException ex = (SdkApiException) o;
		return code == ex.code && stateId == ex.stateId;
	}

	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + code;
		result = 31 * result + stateId;
		return result;
	}

	@Override
	public String toString() {
		// Puts stateId first, so stateId 3 with code 7 gives "3,7".
		return stateId + "," + code;
	}
}

package app.activation;

// codes reported through SdkInterface.doAlert when an offline functions listener callback throws
public enum OfflineCallbackError {
	/**
	 * The explicit codes, 1 to 5, are what doAlert receives, so reordering the constants does not
	 * change them.
	 */
	UNCHECKED_EXCEPTION_ON_PROVIDE_PIN_BEGIN(1),
	UNCHECKED_EXCEPTION_ON_PROVIDE_PIN_END(2),
	UNCHECKED_EXCEPTION_ON_GENERATE_OTP_END(3),
	UNCHECKED_EXCEPTION_ON_GENERATE_SECURE_SEQUENCE_END(4),
	UNCHECKED_EXCEPTION_ON_GET_RE_SYNCHRONIZATION_DATA_END(5);

	int code;

	OfflineCallbackError(final int code) {
		this.code = code;
	}
}

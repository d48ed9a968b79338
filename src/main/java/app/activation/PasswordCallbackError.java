package app.activation;

// codes reported through SdkInterface.doAlert when a keystorage listener callback throws
public enum PasswordCallbackError {
	/**
	 * The explicit codes, 1 to 5, are what doAlert receives, so reordering the constants does not
	 * change them.
	 */
	UNCHECKED_EXCEPTION_ON_PASSWORD_IS_NOT_SET(1),
	UNCHECKED_EXCEPTION_ON_OPEN_KEYSTORAGE_END(2),
	UNCHECKED_EXCEPTION_ON_SET_PASSWORD_END(3),
	UNCHECKED_EXCEPTION_ON_CHANGE_PASSWORD_END(4),
	UNCHECKED_EXCEPTION_ON_RESET_PASSWORD_END(5);

	int code;

	PasswordCallbackError(final int code) {
		this.code = code;
	}
}

package app.activation;

// codes reported through SdkInterface.doAlert when a messaging listener callback throws
public enum UncheckedExceptionCode {
	UNCHECKED_EXCEPTION_ON_CREATE_IDENTITY_END(1),
	UNCHECKED_EXCEPTION_ON_EXPORT_IDENTITY_END(2),
	UNCHECKED_EXCEPTION_ON_GET_CERTIFICATES_END(3),
	UNCHECKED_EXCEPTION_ON_IMPORT_END(4),
	UNCHECKED_EXCEPTION_ON_DELETE_IDENTITY_END(5);

	/**
	 * Each constant's code is set here, so reordering the constants leaves every code unchanged,
	 * unlike the ordinal.
	 */
	int code;

	UncheckedExceptionCode(final int code) {
		this.code = code;
	}
}

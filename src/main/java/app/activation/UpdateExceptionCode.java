package app.activation;

/**
 * UpdateExceptionCode represents extended error codes used as information in raised Alert
 * indications when exceptions are caught in updateBegin, openInfoUrlEnd and
 * updateInformationAvailable callbacks respectively.
 * 
 */
public enum UpdateExceptionCode {
	/**
	 * Each value is sent as the extra alert code under ErrorSource.JNI_UPDATE_LISTENER, one per
	 * callback class in UpdateDispatcher.
	 */
	UNCHECKED_EXCEPTION_ON_UPDATE_BEGIN(1),
	UNCHECKED_EXCEPTION_ON_OPEN_INFO_URL_END(2),
	UNCHECKED_EXCEPTION_ON_UPDATE_INFORMATION_AVAILABLE(3);

	int code;

	UpdateExceptionCode(int code) {
		this.code = code;
	}
}

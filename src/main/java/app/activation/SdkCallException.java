package app.activation;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;

/**
 * SdkCallException is thrown when an SDK functions receive incorrect parameters.
 */
public final class SdkCallException extends Exception {

    /**
     * The status goes to the application's end callback and the error code to the SDK listener's
     * report, as OfflineFunctionsImpl uses them.
     */
    private final AstStatus status;

    private final ErrorCode error;

    /**
     * Creates a new SdkCallException with associated status and error code.
     * 
     * @param status
     *            to set.
     * @param error
     *            to set.
     */
    public SdkCallException(AstStatus status, ErrorCode error) {
        // No message or cause is set; the two fields carry all of the information.
        super();
        this.status = status;
        this.error = error;
    }

    /** Retrieves the status of SdkCallException */
    public AstStatus getStatus() {
        return status;
    }

    /** Retrieves the error code of SdkCallException */
    public ErrorCode getError() {
        return error;
    }

}

/*
 * Describes one anonymous activation error as a status plus a module code and an error code. The
 * three factories decide where the codes come from. The constructor builds a "(module-error)"
 * suffix and takes the status's default message once. getMessage shows the suffix for every status
 * except OK, toString always shows it, and getNumericalError folds both codes into one int.
 */
package app.activation;

import com.selrira.midapp.ast.api.macro.AstMacroError;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationStatus;

public final class AnonymousActivationError implements AstMacroError {
    private String codeSuffix;
    private String message;
    private int errorCode;
    private int moduleCode;

    private AnonymousActivationStatus status;

    private AnonymousActivationError(AnonymousActivationStatus status, final int moduleCode, final int errorCode) {
        this.status = status;
        // For module 3 and error 1004 the suffix is "(3-1004)".
        this.codeSuffix = "(" + Integer.toString(moduleCode) + "-" + Integer.toString(errorCode) + ")";
        this.moduleCode = moduleCode;
        this.errorCode = errorCode;
        this.message = status.getDefaultMessage();
    }

    public static AnonymousActivationError internalError(final int moduleCode, final int errorCode) {
        return new AnonymousActivationError(AnonymousActivationStatus.INTERNAL_ERROR, moduleCode, errorCode);
    }

    public static AnonymousActivationError fromStatus(final AnonymousActivationStatus status) {
        // The module code comes from ErrorSource.ANONYMOUS_ACTIVATION and the error code from the
        // status's own default, so callers need to pass only the status.
        return new AnonymousActivationError(status, ErrorSource.ANONYMOUS_ACTIVATION.getCode(), status.getDefaultErrorCode());
    }

    public static AnonymousActivationError create(final AnonymousActivationStatus status, final int module, final int code) {
        return new AnonymousActivationError(status, module, code);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof AnonymousActivationError) {
            AnonymousActivationError other = (AnonymousActivationError)o;
            // Two errors are equal only when the status, both codes, the message and the suffix
            // all match.
            if (other.errorCode == this.errorCode && other.moduleCode == this.moduleCode && this.message.equals(other.message) && this.codeSuffix.equals(other.codeSuffix) && this.status == other.status) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final String getMessage() {
        return this.status == AnonymousActivationStatus.OK ? this.message : this.message + " " + this.codeSuffix;
    }

    @Override
    public final int getNumericalError() {
        // Module 3 with error 1004 gives 3001004, so error codes must stay below 1000000 to keep
        // the two parts apart.
        return this.moduleCode * 1000000 + this.errorCode;
    }

    @Override
    public final String toString() {
        return this.message + "(" + this.status.toString() + ") " + this.codeSuffix;
    }
}

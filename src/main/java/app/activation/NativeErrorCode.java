/*
 * Pairs each native failure with a fixed integer, read directly through the public code field.
 */
package app.activation;

public enum NativeErrorCode {
    NATIVE_NULL_PARAMETER(4),
    INVALID_URL_FORMAT(1000),
    TRUSTED_CERTS_PEM_READ_ERROR(1001);
    
    public int code;

    private NativeErrorCode(int code) {
        this.code = code;
    }
}

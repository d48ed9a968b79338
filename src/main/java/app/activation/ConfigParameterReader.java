/*
 * Fetches app configuration values from an AstSdkListener and checks them against a per-parameter
 * spec before handing them out. Each read asks the listener again. A required value that is null
 * throws SdkApiException with the spec's missing-value code, and a value of the wrong type throws
 * with its type code. Optional values that are absent come back as null. A parameter with no spec
 * throws RuntimeException when its value is null or of the wrong type, but a correctly typed value
 * is returned without any spec lookup.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;

import java.util.List;

/**
 *  Reads app config parameters from the SDK listener and validates them.
 */
public final class ConfigParameterReader {

    /**
     * Error codes for a missing and for a mis-typed value, plus whether a missing value is an
     * error. Optional parameters leave nullMessage null, which is safe because it is read only
     * when required is true.
     */
    final class ParameterSpec {
        ErrorCode nullMessage;
        ErrorCode typeMessage;
        boolean required;

        public ParameterSpec(ErrorCode nullMessage, ErrorCode typeMessage, boolean required) {
            this.nullMessage = nullMessage;
            this.typeMessage = typeMessage;
            this.required = required;
        }
    }

    /**
     * Every SdkApiException thrown here is tagged with this source.
     */
    private static final ErrorSource source = ErrorSource.ROUTER;
    private final AstSdkListener listener;

    public ConfigParameterReader(AstSdkListener listener) {
        this.listener = listener;
    }

    /**
     * BROWSER_ERROR_CODES, LANGUAGE, WEB_VIEW_BASIC_AUTH and USER_CREDENTIALS_PATH break out of
     * the switch. Like any constant not listed, they reach the RuntimeException at the end.
     */
    private ParameterSpec getParameterSpec(AstConfigParameter param) {
        switch (param) {
            case BROWSER_ERROR_CODES:
                break;
            case LANGUAGE:
                break;
            case WEB_VIEW_BASIC_AUTH:
                break;
            case USER_CREDENTIALS_PATH:
                break;
            case ALLOW_OFFLINE_PIN_VERIFICATION:
                return new ParameterSpec(
                    ErrorCode.PARAM_ALLOW_OFFLINE_PIN_VERIFICATION_NULL,
                    ErrorCode.PARAM_ALLOW_OFFLINE_PIN_VERIFICATION_TYPE,
                    true);
            case BLUETOOTH_DISABLE_TIMEOUT:
                return new ParameterSpec(
                    ErrorCode.PARAM_BLUETOOTH_DISABLE_TIMEOUT_NULL,
                    ErrorCode.PARAM_BLUETOOTH_DISABLE_TIMEOUT_TYPE,
                    true);
            case WEB_VIEW_ERROR_PAGE:
                return new ParameterSpec(
                    null,
                    ErrorCode.PARAM_WEBVIEW_ERROR_PAGE_TYPE,
                    false);
            case ALLOWED_HOST_DEVICES:
                return new ParameterSpec(
                    ErrorCode.PARAM_ALLOWED_HOST_DEVICES_IS_NULL,
                    ErrorCode.PARAM_ALLOWED_HOST_DEVICES_TYPE,
                    true);
            case CERTIFICATE_POLICY:
                return new ParameterSpec(
                    ErrorCode.PARAM_CERTIFICATE_POLICY_IS_NULL,
                    ErrorCode.PARAM_CERTIFICATE_POLICY_TYPE,
                    true);
            case WHITELIST:
                return new ParameterSpec(
                    null,
                    ErrorCode.PARAM_INVALID_WHITELIST_TYPE,
                    false);
            case CONNECTION_RETRY_COUNTER:
                return new ParameterSpec(
                    ErrorCode.PARAM_CONNECTION_RETRY_COUNTER_IS_NULL,
                    ErrorCode.PARAM_CONNECTION_RETRY_COUNTER_TYPE,
                    true);
            case CONNECTION_RETRY_INTERVAL:
                return new ParameterSpec(
                    ErrorCode.PARAM_CONNECTION_RETRY_INTERVAL_IS_NULL,
                    ErrorCode.PARAM_CONNECTION_RETRY_INTERVAL_TYPE,
                    true);
            case SERVER_BUSY_TIMEOUT:
                return new ParameterSpec(
                    ErrorCode.PARAM_SERVER_BUSY_TIMEOUT_IS_NULL,
                    ErrorCode.PARAM_SERVER_BUSY_TIMEOUT_TYPE,
                    true);
            case USE_DEVICE_NAME_HARDWARE:
                return new ParameterSpec(
                    ErrorCode.PARAM_USE_DEVICE_NAME_HARDWARE_IS_NULL,
                    ErrorCode.PARAM_USE_DEVICE_NAME_HARDWARE_TYPE,
                    true);
            case USE_DEVICE_NAME_SOFTWARE:
                return new ParameterSpec(
                    ErrorCode.PARAM_USE_DEVICE_NAME_SOFTWARE_IS_NULL,
                    ErrorCode.PARAM_USE_DEVICE_NAME_SOFTWARE_TYPE,
                    true);
            case CONFIG_BUNDLE:
                return new ParameterSpec(
                    null,
                    ErrorCode.PARAM_CONFIG_BUNDLE_TYPE,
                    false);
        }
        throw new RuntimeException("ConfigParameter not supported");
    }

    public final <T> T getParameter(Class<T> cls, AstConfigParameter param)
        throws SdkApiException
    {
        // The listener is queried on every call; nothing is cached.
        final Object obj = this.listener.getAppConfigParameter(param);

        // The spec is looked up only when the value is null or of the wrong type, and each lookup
        // builds a new ParameterSpec.
        if (obj == null && this.getParameterSpec(param).required) {
            throw new SdkApiException(source, this.getParameterSpec(param).nullMessage.getCode());
        }
        // Example: BLUETOOTH_DISABLE_TIMEOUT supplied as the String "30" but requested as
        // Integer.class fails here with PARAM_BLUETOOTH_DISABLE_TIMEOUT_TYPE; no conversion is
        // attempted.
        if (obj != null && !cls.isInstance(obj)) {
            throw new SdkApiException(source, this.getParameterSpec(param).typeMessage.getCode());
        }

        // Reached with null only for an optional parameter, and cls.cast(null) returns null.
        return cls.cast(obj);
    }

    @SuppressWarnings("unchecked")
    public final List<String> getParameterList(AstConfigParameter param) throws SdkApiException {
        final Object obj = this.listener.getAppConfigParameter(param);

        if (obj == null && this.getParameterSpec(param).required) {
            throw new SdkApiException(source, this.getParameterSpec(param).nullMessage.getCode());
        }
        try {
            // Because of erasure this cast checks only that obj is a List, not that its elements
            // are Strings; a null optional value passes through as null.
            return (List<String>) obj;
        } catch (ClassCastException e) {
            // A non-List value ends up here and is reported with the spec's type code.
            throw new SdkApiException(source, this.getParameterSpec(param).typeMessage.getCode());
        }
    }
}

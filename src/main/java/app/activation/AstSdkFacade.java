/*
 * Checks whether the app may run on the current device and reads validated configuration values,
 * using one listener both as the source of config parameters and as the receiver of error reports.
 * Construction reads CONFIG_BUNDLE and points ConfigStorage at that folder, so later ConfigStorage
 * reads use it. The check methods return an AstStatus and hand error codes to the listener on a
 * separate ReportThread. An unsupported or malformed host-device rule also raises
 * UNSUPPORTED_HOST_DEVICE through the listener. The config getters pass the reader's
 * SdkApiException straight to the caller.
 */
package app.activation;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.DelegatingSdkListener;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;
import com.selrira.midapp.ast.sdk.sdkapi.SdkContext;

import java.security.InvalidParameterException;
import java.util.List;

/**
 * Checks permissions and allowed host devices, reports errors
 * and reads config parameters.
 */
public class AstSdkFacade {
    private static final String tag = Logger.tagOf(AstSdkFacade.class);
    /**
     * Device type sent with every background report; the constructor's failure report passes the
     * same constant directly.
     */
    private static final AstDeviceType deviceType = AstDeviceType.VIRTUALDEVICE;

    /**
     * Receives error reports and host-device notices; it is the same object the config reader
     * queries for parameter values.
     */
    private AstSdkListener listener;
    private final ConfigParameterReader configReader;
    /**
     * May be null because CONFIG_BUNDLE is optional; ConfigStorage then reads from the asset root.
     */
    private final String configBundle;

    /**
     * CONFIG_BUNDLE is not required, so reading it fails only on a wrong type. That failure is
     * reported to the listener synchronously, before the InvalidParameterException, so the
     * listener learns of it even though no object is created.
     */
    public AstSdkFacade(DelegatingSdkListener listener) {
        this.configReader = new ConfigParameterReader(listener);
        this.listener = listener;
        try {
            this.configBundle = this.configReader.getParameter(String.class, AstConfigParameter.CONFIG_BUNDLE);
            ConfigStorage.getInstance().setConfigFolder(this.configBundle);
        } catch (SdkApiException e) {
            this.listener.onReport(AstDeviceType.VIRTUALDEVICE, e.code);
            throw new InvalidParameterException("Invalid AstConfigParameter.CONFIG_BUNDLE: " + e.code);
        }
    }

    /**
     * Calls onReport on a new thread so a check can return its status without waiting on the
     * listener; the report may arrive after the caller already has the result.
     */
    private void reportInBackground(int errorCode) {
        new ReportThread(errorCode, listener).start();
    }

    /**
     * Carries one code to one listener; each report starts its own thread.
     */
    final class ReportThread extends Thread {
        private int reportCode;
        private AstSdkListener listener;

        public ReportThread(int reportCode, AstSdkListener astSDKListener) {
            super();
            this.reportCode = reportCode;
            this.listener = astSDKListener;
        }

        @Override
        public final void run() {
            this.listener.onReport(deviceType, this.reportCode);
        }
    }

    /**
     * Only API levels 26 through 28 (O to P inclusive) look at READ_PHONE_STATE, and they ask
     * PackageManager whether it is granted to this package; on any other level the result is OK.
     */
    public final AstStatus checkPermissions() {
        PackageManager pm = SdkContext.INSTANCE.getContext().getPackageManager();
        String packageName = SdkContext.INSTANCE.getContext().getPackageName();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (pm.checkPermission(Manifest.permission.READ_PHONE_STATE, packageName) == PackageManager.PERMISSION_DENIED) {
                //Report not in try-catch block
                reportInBackground(ErrorCode.ERROR_MISSING_READ_PHONE_STATE_PERMISSION.getCode());

                return AstStatus.INTERNAL_ERROR;
            }
        }
        return AstStatus.OK;
    }

    /**
     * Maps the configured certificate policy to a CertPolicy value.
     */
    public final int getCertPolicy() throws SdkApiException {
        // CERTIFICATE_POLICY is required, so a missing value throws SdkApiException here and
        // policy is never null below. Matching is exact and case-sensitive: "software" gives
        // SOFTWARE, while "Software" or any other text gives OTHER.
        String policy = configReader.getParameter(String.class, AstConfigParameter.CERTIFICATE_POLICY);
        int result;

        if (policy.equals("software")) {
            result = CertPolicy.SOFTWARE;
        }
        else if (policy.equals("hardware")) {
            result = CertPolicy.HARDWARE;
        }
        else {
            result = CertPolicy.OTHER;
        }

        return result;
    }

    /**
     * Holds only the integer constants returned by getCertPolicy.
     */
    public static final class CertPolicy {
        public static final int SOFTWARE = 1;
        public static final int HARDWARE = 2;
        public static final int OTHER = 3;

        protected CertPolicy() {
        }
    }

    /**
     * Returns the folder name that contains the configuration bundle.
     * @return Configuration bundle folder path.
     */
    public final String getConfigBundle() {
        return this.configBundle;
    }

    /**
     * Checks if the host device is allowed by the configuration.
     * @return OK if the host device is allowed, an error status otherwise.
     */
    public final AstStatus checkHostDevice() {
        Configuration deviceConfig = SdkContext.INSTANCE.getContext().getResources().getConfiguration();
        String allowedhostDevices;
        try {
            // ALLOWED_HOST_DEVICES is required, so a missing or non-String value is reported in
            // the background and becomes INVALID_PARAMETER.
            allowedhostDevices = configReader.getParameter(String.class, AstConfigParameter.ALLOWED_HOST_DEVICES);
        } catch (SdkApiException e) {
            reportInBackground(e.code);
            return AstStatus.INVALID_PARAMETER;
        }

        // API levels below 13 (before HONEYCOMB_MR2) use the size name before the ';'. Newer
        // levels use the dp width after it.
        boolean useMinScreenLayoutCheck = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2;
        // For ".*" there is no ';' and this is -1, but that case returns before the substring call
        // uses the value.
        int index_start = allowedhostDevices.indexOf(';');

        // matches() must cover the whole string, so a valid rule is either exactly ".*" or
        // something like ">=normal;>=600": a size bound, ';', then a dp bound of exactly three
        // digits.
        Logger.LOG.beginEntry(tag).append(10366).appendNewline();

        // the value has to match the expected pattern
        // allowedhostDevices = '(\.\*|[<>][=](small|normal|large|xlarge)[;][<>][=][0-9]{3})'
        if (!allowedhostDevices.matches("^(\\.\\*|[<>][=](small|normal|large|xlarge)[;][<>][=][0-9]{3})")) {
            // A malformed rule is treated like an unsupported device: the listener is told and
            // INVALID_STATE is returned, with no error report.
            Logger.LOG.beginEntry(tag).append(10367).appendText(allowedhostDevices).appendNewline();
            listener.onInformationAvailable(AstContextType.SYSTEM, AstInformationKey.UNSUPPORTED_HOST_DEVICE, null);
            return AstStatus.INVALID_STATE;
        }

        // ".*" admits every device without reading any screen data.
        if (allowedhostDevices.equals(".*")) {
            Logger.LOG.beginEntry(tag).append(10368).appendNewline();
            return AstStatus.OK;
        }

        // choose the substring that is valid for the current API level
        String hostDevice = (useMinScreenLayoutCheck ? allowedhostDevices.substring(0, index_start) : allowedhostDevices.substring(index_start)).trim();

        // check if >=
        boolean eqGt = hostDevice.contains(">=");
        // remove < > ; =
        String hostDeviceSize = hostDevice.replaceAll("[><=;]", "");

        // Example for ">=normal;>=600", where index_start is 8. On API 13 or later hostDevice is
        // ";>=600", eqGt is true and hostDeviceSize becomes "600". Below 13 it is ">=normal",
        // which gives "normal". Each half carries its own operator, so the two levels may compare
        // in different directions.
        Logger.LOG.beginEntry(tag).append(10369).appendText(hostDeviceSize).append(10370).appendInt(Build.VERSION.SDK_INT).appendNewline();

        //use smallestScreenWidthDp to check if api >= 13
        if (!useMinScreenLayoutCheck) {
            // Cannot fail to parse, since the pattern guarantees three digits after the ';'.
            int dpSize = Integer.valueOf(hostDeviceSize);
            try {
                // The field is read by reflection; any failure, including a missing field, ends in
                // the catch below.
                int smallestScreenWidthDp = deviceConfig.getClass()
                        .getDeclaredField("smallestScreenWidthDp")
                        .getInt(deviceConfig);

                Logger.LOG.beginEntry(tag).append(10371).appendInt(smallestScreenWidthDp).appendNewline();

                // A '<=' rule passes when the width is at most the bound, and a '>=' rule when it
                // is at least the bound. For example, '>=600' passes a 720 dp device and fails a
                // 360 dp one, which falls through to the shared rejection at the end.
                if (smallestScreenWidthDp <= dpSize && !eqGt ||
                    smallestScreenWidthDp >= dpSize && eqGt) {

                    Logger.LOG.beginEntry(tag).append(10372).appendNewline();
                    return AstStatus.OK;
                }
            } catch (Exception e) {
                // Unlike a size mismatch, this path does not raise UNSUPPORTED_HOST_DEVICE; it
                // reports the config access error instead.
                reportInBackground(ErrorCode.ERROR_ALLOWED_HOST_DEVICES_ACCESSING_DEVICE_CONFIG.getCode());

                //show in logs if we were not able to get the value for smallestScreenWidthDp
                Logger.LOG.beginEntry(tag).append(10373).appendNewline();
                return AstStatus.INVALID_STATE;
            }
        }
        //use screenLayout for older devices
        else {
            // Stays 0 only if no size name matched, which the pattern rules out.
            int layout = 0;

            if (hostDeviceSize.equals("small")) {
                layout = Configuration.SCREENLAYOUT_SIZE_SMALL;
            }
            else if (hostDeviceSize.equals("normal")) {
                layout = Configuration.SCREENLAYOUT_SIZE_NORMAL;
            }
            else if (hostDeviceSize.equals("large")) {
                layout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            }
            else if (hostDeviceSize.equals("xlarge")) {
                layout = Configuration.SCREENLAYOUT_SIZE_XLARGE;
            }

            Logger.LOG.beginEntry(tag).append(10374).appendInt(deviceConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK).appendNewline();

            // The masked SCREENLAYOUT_SIZE constants rise from small to xlarge, so the same <=/>=
            // comparison as the dp path works on them.
            if ((deviceConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= layout && !eqGt ||
                (deviceConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= layout && eqGt) {
                Logger.LOG.beginEntry(tag).append(10375).appendNewline();
                return AstStatus.OK;
            }
        }

        // Reached when the device size lies outside the allowed bound on either path.
        Logger.LOG.beginEntry(tag).append(10376).appendNewline();
        listener.onInformationAvailable(AstContextType.SYSTEM, AstInformationKey.UNSUPPORTED_HOST_DEVICE, null);
        return AstStatus.INVALID_STATE;
    }

    /**
     * How long should the bluetooth adapter remain "turned off".
     */
    public final int getBluetoothDisableTimeout() throws SdkApiException {
        // Required and must be an Integer; the value is unboxed, so it is never null here.
        return configReader.getParameter(Integer.class, AstConfigParameter.BLUETOOTH_DISABLE_TIMEOUT);
    }

    /** Returns the configured whitelist. */
    public final List<String> getWhitelist() throws SdkApiException {
        // Optional, so this returns null when no whitelist is configured; only the list type is
        // checked, not its elements.
        return configReader.getParameterList(AstConfigParameter.WHITELIST);
    }

    public final String getWebViewErrorPage() throws SdkApiException {
        // Optional, so null is returned when no page is configured.
        return configReader.getParameter(String.class, AstConfigParameter.WEB_VIEW_ERROR_PAGE);
    }
}

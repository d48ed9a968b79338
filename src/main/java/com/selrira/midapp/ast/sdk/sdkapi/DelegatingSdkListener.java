/*
 * Wraps an AstSdkListener so that each SDK callback is first written as one log entry and then
 * passed on to whichever listener is currently active. The active listener starts as the one given
 * to the constructor and can be swapped with setActiveListener; passing null switches back to that
 * original listener. Every callback builds its entry from the class tag, fixed numeric constants
 * and some of its arguments. It then makes exactly one call on the active listener with the same
 * arguments, and getAppConfigParameter returns that call's result. Several arguments, such as byte
 * arrays, labels, device lists and login details, are left out of the log or reduced to a length.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import app.activation.Logger;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstMessageType;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertySynchronizationDirection;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.util.List;

/**
 * A SdkListener which logs every callback and forwards it to a replaceable delegate.
 * Without a delegate the original listener receives the calls.
 *
 */
public class DelegatingSdkListener implements AstSdkListener {

    /**
     * Tag derived from this class by Logger.tagOf and used to open every log entry below.
     */
    private static final String TAG = Logger.tagOf(DelegatingSdkListener.class);

    /**
     * Fixed fallback listener: setActiveListener(null) restores it, and getOriginalListener
     * exposes it even while a delegate is active.
     */
    private final AstSdkListener originalListener;

    /**
     * Target of every forwarded callback; it is read again on each call, so a swap affects only
     * callbacks made after it.
     */
    private AstSdkListener activeListener;

    public DelegatingSdkListener(AstSdkListener originalListener) {
        this.originalListener = originalListener;
        // Until setActiveListener is called with a non-null delegate, callbacks go straight to the
        // original listener.
        this.activeListener = this.originalListener;
    }

    /**
     * Returns the constructor argument whether or not a delegate is currently active.
     */
    public final AstSdkListener getOriginalListener() {
        return originalListener;
    }

    /**
     * @param delegate  if null the original listener will be used, else the given listener is used for the upcoming calls
     */
    public final void setActiveListener(AstSdkListener delegate) {
        // Null is treated as a reset rather than stored, so this method never sets activeListener
        // to null; it can only be null if the constructor received null.
        if (delegate == null) {
            this.activeListener = originalListener;
        } else {
            activeListener = delegate;
        }
    }

    @Override
    public void appExit(int exitCode) {
        // Each method logs before forwarding, so the entry is written even if the active listener
        // then throws.
        Logger.LOG.beginEntry(TAG).append(10235).appendInt(exitCode).append(10236).appendNewline();

        this.activeListener.appExit(exitCode);
    }

    @Override
    public Object getAppConfigParameter(AstConfigParameter parameterName) {
        // The active listener's return value is handed back unchanged and is not part of the log
        // entry.
        Logger.LOG.beginEntry(TAG).append(10192).append(parameterName).append(10193).appendNewline();

        return this.activeListener.getAppConfigParameter(parameterName);
    }

    @Override
    public void onActivationBegin(AstDeviceType astDeviceType) {
        Logger.LOG.beginEntry(TAG).append(10144).append(astDeviceType).append(10145).appendNewline();

        this.activeListener.onActivationBegin(astDeviceType);
    }

    @Override
    public void onActivationEnd(AstDeviceType astDeviceType, AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10146).append(astDeviceType).append(10147).append(astStatus).append(10148).appendNewline();

        this.activeListener.onActivationEnd(astDeviceType, astStatus);
    }

    @Override
    public void onAlert(AstDeviceType astDeviceType, int alertID, int alertParam) {
        // Both integer arguments are written with appendInt, after the device type.
        Logger.LOG.beginEntry(TAG).append(10188).append(astDeviceType).append(10189).appendInt(alertID).append(10190).appendInt(alertParam).append(10191).appendNewline();

        this.activeListener.onAlert(astDeviceType, alertID, alertParam);
    }

    @Override
    public void onBusyBegin() {
        // Callbacks without arguments log only the tag and a fixed constant before forwarding.
        Logger.LOG.beginEntry(TAG).append(10251).appendNewline();

        this.activeListener.onBusyBegin();
    }

    @Override
    public void onBusyEnd() {
        Logger.LOG.beginEntry(TAG).append(10252).appendNewline();

        this.activeListener.onBusyEnd();
    }

    @Override
    public void onCertificateDataAvailable(AstDeviceType astDeviceType, byte[] data) {
        // Only the device type is logged; the certificate bytes are forwarded untouched and never
        // read here.
        Logger.LOG.beginEntry(TAG).append(10194).append(astDeviceType).append(10195).appendNewline();

        this.activeListener.onCertificateDataAvailable(astDeviceType, data);
    }

    @Override
    public void onConnectHwDeviceEnd(AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10231).append(astStatus).append(10232).appendNewline();

        this.activeListener.onConnectHwDeviceEnd(astStatus);
    }

    @Override
    public void onDeactivateEnd(AstStatus astStatus, List<String> userIds) {
        // Builds a suffix with a separator before each id: ["a", "b"] becomes ", a, b", and an
        // empty list gives an empty string.
        StringBuilder names = new StringBuilder();

        // userIds must not be null, because the loop reads it before the active listener is
        // called, so a null list ends the callback here.
        for (String userId : userIds) {
            names.append(", ").append(userId);
        }

        Logger.LOG.beginEntry(TAG).append(10227).append(astStatus).append(names.toString()).append(10228).appendNewline();

        this.activeListener.onDeactivateEnd(astStatus, userIds);
    }

    @Override
    public void onDetectHwDevicesEnd(AstStatus astStatus, List<String> detectedDevices) {
        // The detected device list is forwarded but not logged; only the status is recorded.
        Logger.LOG.beginEntry(TAG).append(10229).append(astStatus).append(10230).appendNewline();

        this.activeListener.onDetectHwDevicesEnd(astStatus, detectedDevices);
    }

    @Override
    public void onDeviceConnection(AstDeviceType astDeviceType, AstConnectionState astConnectionState) {
        // Device type and connection state are both logged, in that order, around fixed constants.
        Logger.LOG.beginEntry(TAG).append(10166).append(astDeviceType).append(10167).append(astConnectionState).append(10168).appendNewline();

        this.activeListener.onDeviceConnection(astDeviceType, astConnectionState);
    }

    @Override
    public void onDisconnectHwDeviceEnd(AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10233).append(astStatus).append(10234).appendNewline();

        this.activeListener.onDisconnectHwDeviceEnd(astStatus);
    }

    @Override
    public void onDisplayMessage(AstDeviceType astDeviceType, String label, AstMessageType astMessageType) {
        // The label text itself is never logged, only its byte count; size stays 0 for a null
        // label, so a missing label and an empty one log the same value.
        int size = 0;
        if (label != null && label.getBytes() != null) {
            // getBytes uses the platform default charset, so the count can exceed the character
            // count: "é" is one character but 2 bytes in UTF-8.
            size = label.getBytes().length;
        }

        Logger.LOG.beginEntry(TAG).append(10176).append(astDeviceType).append(10177).appendInt(size).append(10178).appendNewline();

        this.activeListener.onDisplayMessage(astDeviceType, label, astMessageType);
    }

    @Override
    public void onGetPropertyBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10215).append(astDeviceType).append(10216).append(astStatus).append(10217).appendNewline();

        this.activeListener.onGetPropertyBegin(astDeviceType, astStatus);
    }

    @Override
    public void onGetPropertyEnd(AstDeviceType astDeviceType, AstStatus astStatus, byte[] propertyValue, AstPropertyType astPropertyType, int majorVersion, int minorVersion) {
        // The property value, the property type and the version numbers are forwarded but left out
        // of the log.
        Logger.LOG.beginEntry(TAG).append(10218).append(astDeviceType).append(10219).append(astStatus).append(10220).appendNewline();

        this.activeListener.onGetPropertyEnd(astDeviceType, astStatus, propertyValue, astPropertyType, majorVersion, minorVersion);
    }

    @Override
    public void onInfoHardwareDisplayMessageBegin() {
        Logger.LOG.beginEntry(TAG).append(10242).appendNewline();

        this.activeListener.onInfoHardwareDisplayMessageBegin();
    }

    @Override
    public void onInfoHardwareDisplayMessageEnd() {
        Logger.LOG.beginEntry(TAG).append(10243).appendNewline();

        this.activeListener.onInfoHardwareDisplayMessageEnd();
    }

    @Override
    public void onInfoHardwareTransactionBegin() {
        Logger.LOG.beginEntry(TAG).append(10179).appendNewline();

        this.activeListener.onInfoHardwareTransactionBegin();
    }

    @Override
    public void onInfoHardwareTransactionEnd() {
        Logger.LOG.beginEntry(TAG).append(10180).appendNewline();

        this.activeListener.onInfoHardwareTransactionEnd();
    }

    @Override
    public void onInformationAvailable(AstContextType astContextType, AstInformationKey key, Object value) {
        // The information value is forwarded but left out of the log; only the context type and
        // key are recorded.
        Logger.LOG.beginEntry(TAG).append(10221).append(astContextType).append(10222).append(key).append(10223).appendNewline();

        this.activeListener.onInformationAvailable(astContextType, key, value);
    }

    @Override
    public void onLoginBegin(AstDeviceType astDeviceType, List<String> userIds) {
        StringBuilder names = new StringBuilder();

        // Same comma-prefixed joining as onDeactivateEnd with the same non-null precondition, but
        // the result goes through appendText instead of append.
        for (String userId : userIds) {
            names.append(", ").append(userId);
        }

        Logger.LOG.beginEntry(TAG).append(10149).append(astDeviceType).appendText(names.toString()).append(10150).appendNewline();

        this.activeListener.onLoginBegin(astDeviceType, userIds);
    }

    @Override
    public void onLoginEnd(AstDeviceType astDeviceType, AstStatus astStatus, String loginUrl, String sessionId, int rollingKeyCount, int remainingPinAttempts) {
        // The login URL, session id, rolling key count and remaining PIN attempts are forwarded
        // but not logged.
        Logger.LOG.beginEntry(TAG).append(10151).append(astDeviceType).append(10152).append(astStatus).append(10153).appendNewline();

        this.activeListener.onLoginEnd(astDeviceType, astStatus, loginUrl, sessionId, rollingKeyCount, remainingPinAttempts);
    }

    @Override
    public void onPinChangeBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10156).append(astDeviceType).append(10157).append(astStatus).append(10158).appendNewline();

        this.activeListener.onPinChangeBegin(astDeviceType, astStatus);
    }

    @Override
    public void onPinChangeEnd(AstDeviceType astDeviceType, AstStatus astStatus, int remainingPinTries) {
        // Remaining tries are logged as an int after the status.
        Logger.LOG.beginEntry(TAG).append(10159).append(astDeviceType).append(10160).append(astStatus).append(10161).appendInt(remainingPinTries).append(10162).appendNewline();

        this.activeListener.onPinChangeEnd(astDeviceType, astStatus, remainingPinTries);
    }

    @Override
    public void onPinRequiredBegin(AstDeviceType astDeviceType, AstPinReason astPinReason) {
        Logger.LOG.beginEntry(TAG).append(10181).append(astDeviceType).append(10182).append(astPinReason).append(10183).appendNewline();

        this.activeListener.onPinRequiredBegin(astDeviceType, astPinReason);
    }

    @Override
    public void onPinRequiredEnd(AstDeviceType astDeviceType, AstStatus astStatus, int remainingPinTries) {
        Logger.LOG.beginEntry(TAG).append(10184).append(astDeviceType).append(10185).append(astStatus).append(10186).appendInt(remainingPinTries).append(10187).appendNewline();

        this.activeListener.onPinRequiredEnd(astDeviceType, astStatus, remainingPinTries);
    }

    @Override
    public void onPinUnblockBegin() {
        Logger.LOG.beginEntry(TAG).append(10203).appendNewline();

        this.activeListener.onPinUnblockBegin();
    }

    @Override
    public void onPinUnblockEnd(AstStatus astStatus, int remainingPukTries) {
        // Remaining PUK tries are logged as an int after the status.
        Logger.LOG.beginEntry(TAG).append(10204).append(astStatus).append(10205).appendInt(remainingPukTries).append(10206).appendNewline();

        this.activeListener.onPinUnblockEnd(astStatus, remainingPukTries);
    }

    @Override
    public void onPropertySynchronization(String propertyName, AstPropertyOwner astPropertyOwner, AstPropertySynchronizationDirection astPropertySynchronizationDirection, AstStatus astStatus) {
        // The property name is a String and goes through appendText, while owner, direction and
        // status go through append.
        Logger.LOG.beginEntry(TAG).append(10246).appendText(propertyName).append(10247).append(astPropertyOwner).append(10248).append(astPropertySynchronizationDirection).append(10249).append(astStatus).append(10250).appendNewline();

        this.activeListener.onPropertySynchronization(propertyName, astPropertyOwner, astPropertySynchronizationDirection, astStatus);
    }

    @Override
    public void onReActivationEnd(AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10154).append(astStatus).append(10155).appendNewline();

        this.activeListener.onReActivationEnd(astStatus);
    }

    @Override
    public void onRegisterMessagingEnd(AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10255).append(astStatus).append(10256).appendNewline();

        this.activeListener.onRegisterMessagingEnd(astStatus);
    }

    @Override
    public void onRegisterOfflineFunctionsEnd(AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10244).append(astStatus).append(10245).appendNewline();

        this.activeListener.onRegisterOfflineFunctionsEnd(astStatus);
    }

    @Override
    public void onReport(AstDeviceType astDeviceType, int reportId) {
        Logger.LOG.beginEntry(TAG).append(10224).append(astDeviceType).append(10225).appendInt(reportId).append(10226).appendNewline();

        this.activeListener.onReport(astDeviceType, reportId);
    }

    @Override
    public void onServerConnection(AstDeviceType astDeviceType, AstConnectionState astConnectionState) {
        // Mirrors onDeviceConnection, with its own constants, for the server side connection
        // state.
        Logger.LOG.beginEntry(TAG).append(10163).append(astDeviceType).append(10164).append(astConnectionState).append(10165).appendNewline();

        this.activeListener.onServerConnection(astDeviceType, astConnectionState);
    }

    @Override
    public void onSetPropertyBegin(AstDeviceType astDeviceType, AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10207).append(astDeviceType).append(10208).append(astStatus).append(10209).appendNewline();

        this.activeListener.onSetPropertyBegin(astDeviceType, astStatus);
    }

    @Override
    public void onSetPropertyEnd(AstDeviceType astDeviceType, AstStatus astStatus, int major, int minor) {
        // Both version numbers are logged here, unlike onGetPropertyEnd, which forwards them
        // without logging.
        Logger.LOG.beginEntry(TAG).append(10210).append(astDeviceType).append(10211).append(astStatus).append(10212).appendInt(major).append(10213).appendInt(minor).append(10214).appendNewline();

        this.activeListener.onSetPropertyEnd(astDeviceType, astStatus, major, minor);
    }

    @Override
    public void onSetUserIdEnd(AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10253).append(astStatus).append(10254).appendNewline();

        this.activeListener.onSetUserIdEnd(astStatus);
    }

    @Override
    public void onTransactionBegin(AstDeviceType astDeviceType, String label, AstConfirmationType astConfirmationType) {
        // Same byte-length measure as onDisplayMessage: "abc" logs 3 and a null label logs 0.
        int size = 0;
        if (label != null && label.getBytes() != null) {
            size = label.getBytes().length;
        }
        // Unlike onDisplayMessage, which omits its message type, this entry also logs the
        // confirmation type after the size.
        Logger.LOG.beginEntry(TAG).append(10169).append(astDeviceType).append(10170).appendInt(size).append(10171).append(astConfirmationType).append(10172).appendNewline();

        this.activeListener.onTransactionBegin(astDeviceType, label, astConfirmationType);
    }

    @Override
    public void onTransactionBlockBegin(AstDeviceType astDeviceType, int maxTransactionItems) {
        Logger.LOG.beginEntry(TAG).append(10237).append(astDeviceType).append(10238).appendInt(maxTransactionItems).append(10239).appendNewline();

        this.activeListener.onTransactionBlockBegin(astDeviceType, maxTransactionItems);
    }

    @Override
    public void onTransactionBlockEnd(AstDeviceType astDeviceType) {
        Logger.LOG.beginEntry(TAG).append(10240).append(astDeviceType).append(10241).appendNewline();

        this.activeListener.onTransactionBlockEnd(astDeviceType);
    }

    @Override
    public void onTransactionEnd(AstDeviceType astDeviceType, AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10173).append(astDeviceType).append(10174).append(astStatus).append(10175).appendNewline();

        this.activeListener.onTransactionEnd(astDeviceType, astStatus);
    }

    @Override
    public void onTransportPinBegin(AstCheckPinReason astCheckPinReason) {
        // Only the check reason is logged before forwarding.
        Logger.LOG.beginEntry(TAG).append(10199).append(astCheckPinReason).append(10200).appendNewline();

        this.activeListener.onTransportPinBegin(astCheckPinReason);
    }

    @Override
    public void onTransportPinEnd(AstStatus astStatus) {
        Logger.LOG.beginEntry(TAG).append(10201).append(astStatus).append(10202).appendNewline();

        this.activeListener.onTransportPinEnd(astStatus);
    }

    @Override
    public void onUrlBlocked(String url, AstUrlBlockedReason astUrlBlockedReason) {
        // The URL is the only argument in this class written with appendSanitized; the blocked
        // reason uses plain append.
        Logger.LOG.beginEntry(TAG).append(10196).appendSanitized(url).append(10197).append(astUrlBlockedReason).append(10198).appendNewline();

        this.activeListener.onUrlBlocked(url, astUrlBlockedReason);
    }
}

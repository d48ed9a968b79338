/*
 * Bridges the native SDK core to Java listeners: native code calls the static dispatch methods of
 * the nested classes with ints, strings and arrays, and each turns any enum keys back into enums
 * and forwards to the DelegatingSdkListener in a static field, or to logListener for log messages.
 * That static state is shared by all dispatchers, so one must be constructed before the core calls
 * back, and each new construction redirects every callback. Some callbacks update shared client
 * information first: login begin and deactivation end replace the user list, activation end may
 * add the activating user, and information available stores the SDK version.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import app.activation.ErrorSource;
import app.activation.InformationProvider;
import app.activation.JniSupport;
import app.activation.Logger;
import app.activation.UpdateDispatcher;

import com.selrira.midapp.ast.api.AstLogListener;
import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstLogStatus;
import com.selrira.midapp.ast.api.enums.AstMessageType;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native entry points for the AstSdkListener callbacks, registered as the first argument of
 * createSdk. Naming rule: one nested class per callback, named after the callback without its
 * leading "on" plus "Dispatcher", holding exactly one public static method "dispatch" + that name
 * (onLoginEnd: LoginEndDispatcher.dispatchLoginEnd; appExit: AppExitDispatcher.dispatchAppExit).
 * Arguments keep the listener's order; every enum travels as its int key, a List of Strings as a
 * String[]. A listener failure never reaches the native side: it is reported through doAlert with
 * ErrorSource.JNI_SDK_LISTENER and the callback's ExceptionEvent code. appExit has no
 * ExceptionEvent and forwards unguarded.
 */
public class SdkListenerDispatcher {

    /**
     * Logger tag under which alert writes a listener's throwable.
     */
    private static final String TAG = Logger.tagOf(SdkListenerDispatcher.class);

    /** Set by the most recent constructor; serves every callback. */
    static DelegatingSdkListener listener;

    /** Set through registerAppLogging; receives the log messages. */
    static AstLogListener logListener;

    /** Set by SdkSession.doActivation; joins the client's user list when its activation ends OK. */
    static String activatingUserId;

    /**
     * The instance keeps nothing of its own: the listener goes into the static field read by every
     * nested dispatcher, so a second construction replaces the listener for all later callbacks.
     */
    public SdkListenerDispatcher(final DelegatingSdkListener listener) {
        SdkListenerDispatcher.listener = listener;
    }

    /**
     * Logs the throwable under TAG, then reports it through a fresh SdkInterface with the virtual
     * device type rather than the callback's own device type, so a failure is reported the same
     * way whichever device the callback concerned.
     */
    private static void alert(final Throwable t, final ExceptionEvent event) {
        Logger.LOG.beginEntry(TAG).append(t).appendNewline();
        new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.getKey(),
                ErrorSource.JNI_SDK_LISTENER.getCode(), event.code);
    }

    /**
     * An update status meets the update information record of UpdateDispatcher: whichever of the
     * two comes second hands the record to the update listener, before the status is forwarded.
     */
    private static AstStatus updateStatus(final int deviceType, final int status) {
        AstStatus result = AstStatus.find(status);
        // Only the two update statuses touch UpdateDispatcher; an OK status, for example, is just
        // mapped and returned. The toggle runs while the dispatch method builds its arguments, so
        // any hand-over of the record happens before onActivationEnd or onLoginEnd sees the
        // status.
        if (result == AstStatus.UPDATE_AVAILABLE || result == AstStatus.UPDATE_NECESSARY) {
            UpdateDispatcher.toggleUpdateRecord(AstDeviceType.find(deviceType));
        }
        return result;
    }

    /** The user ids the core reports become the client information's live user list. */
    private static String[] keepUsers(final String[] userIds) {
        // The list is cleared and refilled in place rather than replaced by a new list.
        List<String> users = InformationProvider.INSTANCE.getClientInfo().getUserList();
        // Clearing first makes the call a replacement: with userIds {"a", "b"} the list ends as
        // [a, b] whatever it held before, and a null array leaves it empty.
        users.clear();
        if (userIds != null) {
            users.addAll(Arrays.asList(userIds));
        }
        // Returns its argument unchanged so the dispatchers can chain it straight into toList.
        return userIds;
    }

    private static List<String> toList(final String[] values) {
        // A new ArrayList, so the listener's list is separate from the array and from the client
        // user list and can be changed, including adding; null stays null rather than becoming an
        // empty list.
        return values == null ? null : new ArrayList<String>(Arrays.asList(values));
    }

    public static final class AppExitDispatcher {
        public static void dispatchAppExit(final int exitCode) {
            // Without a try block, an exception from appExit, or a NullPointerException when no
            // dispatcher was constructed yet, propagates to the native caller.
            listener.appExit(exitCode);
        }
    }

    public static final class GetAppConfigParameterDispatcher {
        public static Object dispatchGetAppConfigParameter(final int parameter) {
            try {
                // Uses findById, not find, to turn the native key into the parameter enum.
                return listener.getAppConfigParameter(AstConfigParameter.findById(parameter));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_GET_APP_CONFIG_PARAMETER);
                // On failure the native side receives null, the same value a listener returning
                // null would give, so native code sees no difference between the two.
                return null;
            }
        }
    }

    public static final class ActivationBeginDispatcher {
        public static void dispatchActivationBegin(final int deviceType) {
            try {
                // In every guarded dispatcher a missing listener also lands in the catch: the
                // NullPointerException is reported like a listener failure.
                listener.onActivationBegin(AstDeviceType.find(deviceType));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_ACTIVATION_BEGIN);
            }
        }
    }

    public static final class ActivationEndDispatcher {
        public static void dispatchActivationEnd(final int deviceType, final int status) {
            // The user list is updated before the listener is called and outside the try, so
            // onActivationEnd already sees the new user.
            List<String> users = InformationProvider.INSTANCE.getClientInfo().getUserList();
            // The id is added only for an OK status, only when SdkSession.doActivation set one,
            // and never twice; for example activating "u1" with users [u0] gives [u0, u1], and a
            // second OK end for "u1" leaves it unchanged.
            if (status == AstStatus.OK.getKey() && activatingUserId != null && !users.contains(activatingUserId)) {
                users.add(activatingUserId);
            }
            try {
                // updateStatus runs while the arguments are built, inside the try, so the update
                // record is handled before the listener and a failure there is also reported as an
                // activation-end failure.
                listener.onActivationEnd(AstDeviceType.find(deviceType), updateStatus(deviceType, status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_ACTIVATION_END);
            }
        }
    }

    public static final class LoginBeginDispatcher {
        public static void dispatchLoginBegin(final int deviceType, final String[] userIds) {
            try {
                // keepUsers runs before toList, so the client user list already holds exactly the
                // reported ids when onLoginBegin is called, and the listener gets its own copy.
                listener.onLoginBegin(AstDeviceType.find(deviceType), toList(keepUsers(userIds)));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_LOGIN_BEGIN);
            }
        }
    }

    public static final class LoginEndDispatcher {
        public static void dispatchLoginEnd(final int deviceType, final int status, final String userId,
                final String userName, final int numberOfWrongPin, final int atcValue) {
            try {
                // Same update handling as activation end: an UPDATE_NECESSARY status toggles the
                // record for this device type before onLoginEnd receives the status; the user id
                // and name are passed as received, without touching the user list.
                listener.onLoginEnd(AstDeviceType.find(deviceType), updateStatus(deviceType, status), userId, userName,
                        numberOfWrongPin, atcValue);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_LOGIN_END);
            }
        }
    }

    public static final class ReActivationEndDispatcher {
        public static void dispatchReActivationEnd(final int status) {
            try {
                // No device type comes with this callback, so only the status is mapped.
                listener.onReActivationEnd(AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_RE_ACTIVATION_END);
            }
        }
    }

    public static final class PinChangeBeginDispatcher {
        public static void dispatchPinChangeBegin(final int deviceType, final int status) {
            try {
                // Statuses of all other callbacks are mapped with plain find; only activation end
                // and login end pass through updateStatus and UpdateDispatcher.
                listener.onPinChangeBegin(AstDeviceType.find(deviceType), AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_PIN_CHANGE_BEGIN);
            }
        }
    }

    public static final class PinChangeEndDispatcher {
        public static void dispatchPinChangeEnd(final int deviceType, final int status, final int triesLeft) {
            try {
                // triesLeft is forwarded as the raw int the core sends, without any range check.
                listener.onPinChangeEnd(AstDeviceType.find(deviceType), AstStatus.find(status), triesLeft);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_PIN_CHANGE_END);
            }
        }
    }

    public static final class PinRequiredBeginDispatcher {
        public static void dispatchPinRequiredBegin(final int deviceType, final int reason) {
            try {
                // The reason key is mapped with AstPinReason; PIN required begin and end arrive as
                // two separate callbacks with no state kept between them here.
                listener.onPinRequiredBegin(AstDeviceType.find(deviceType), AstPinReason.find(reason));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_PIN_REQUIRED_BEGIN);
            }
        }
    }

    public static final class PinRequiredEndDispatcher {
        public static void dispatchPinRequiredEnd(final int deviceType, final int status, final int triesLeft) {
            try {
                // The tries counter is forwarded without being stored, so nothing here remembers
                // how many PIN attempts remain.
                listener.onPinRequiredEnd(AstDeviceType.find(deviceType), AstStatus.find(status), triesLeft);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_PIN_REQUIRED_END);
            }
        }
    }

    public static final class TransactionBlockBeginDispatcher {
        public static void dispatchTransactionBlockBegin(final int deviceType, final int maxTransactionItems) {
            try {
                // The item limit is forwarded as a raw int and not checked against the transaction
                // begin callbacks that follow.
                listener.onTransactionBlockBegin(AstDeviceType.find(deviceType), maxTransactionItems);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_TRANSACTION_BLOCK_BEGIN);
            }
        }
    }

    public static final class TransactionBlockEndDispatcher {
        public static void dispatchTransactionBlockEnd(final int deviceType) {
            try {
                listener.onTransactionBlockEnd(AstDeviceType.find(deviceType));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_TRANSACTION_BLOCK_END);
            }
        }
    }

    public static final class TransactionBeginDispatcher {
        public static void dispatchTransactionBegin(final int deviceType, final String confirmationText,
                final int confirmationType) {
            try {
                // The confirmation text is forwarded as received; only the confirmation type is
                // mapped from its key.
                listener.onTransactionBegin(AstDeviceType.find(deviceType), confirmationText,
                        AstConfirmationType.find(confirmationType));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_TRANSACTION_BEGIN);
            }
        }
    }

    public static final class TransactionEndDispatcher {
        public static void dispatchTransactionEnd(final int deviceType, final int status) {
            try {
                // Ends the transaction with only a status; no state from the matching begin
                // callback is kept by this class.
                listener.onTransactionEnd(AstDeviceType.find(deviceType), AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_TRANSACTION_END);
            }
        }
    }

    public static final class DisplayMessageDispatcher {
        public static void dispatchDisplayMessage(final int deviceType, final String message, final int messageType) {
            try {
                // The message text passes through unchanged; the message type selects the
                // AstMessageType enum.
                listener.onDisplayMessage(AstDeviceType.find(deviceType), message, AstMessageType.find(messageType));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_DISPLAY_MESSAGE);
            }
        }
    }

    public static final class AlertDispatcher {
        public static void dispatchAlert(final int deviceType, final int alertCode, final int alertSubCode) {
            try {
                // alertCode and alertSubCode stay raw ints; only the device type becomes an enum.
                // A failure of onAlert is itself reported through alert, which calls
                // SdkInterface.doAlert.
                listener.onAlert(AstDeviceType.find(deviceType), alertCode, alertSubCode);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_ALERT);
            }
        }
    }

    public static final class ReportDispatcher {
        public static void dispatchReport(final int deviceType, final int reportCode) {
            try {
                listener.onReport(AstDeviceType.find(deviceType), reportCode);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_REPORT);
            }
        }
    }

    public static final class ServerConnectionDispatcher {
        public static void dispatchServerConnection(final int deviceType, final int connectionState) {
            try {
                listener.onServerConnection(AstDeviceType.find(deviceType), AstConnectionState.find(connectionState));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_SERVER_CONNECTION);
            }
        }
    }

    public static final class SetPropertyBeginDispatcher {
        public static void dispatchSetPropertyBegin(final int deviceType, final int status) {
            try {
                listener.onSetPropertyBegin(AstDeviceType.find(deviceType), AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_SET_PROPERTY_BEGIN);
            }
        }
    }

    public static final class SetPropertyEndDispatcher {
        public static void dispatchSetPropertyEnd(final int deviceType, final int status, final int major,
                final int minor) {
            try {
                listener.onSetPropertyEnd(AstDeviceType.find(deviceType), AstStatus.find(status), major, minor);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_SET_PROPERTY_END);
            }
        }
    }

    public static final class GetPropertyBeginDispatcher {
        public static void dispatchGetPropertyBegin(final int deviceType, final int status) {
            try {
                listener.onGetPropertyBegin(AstDeviceType.find(deviceType), AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_GET_PROPERTY_BEGIN);
            }
        }
    }

    public static final class GetPropertyEndDispatcher {
        public static void dispatchGetPropertyEnd(final int deviceType, final int status, final byte[] propertyValue,
                final int propertyType, final int majorVersion, final int minorVersion) {
            try {
                // The property type is mapped with findPropertyType rather than find, and the byte
                // array is handed on as the same array the native call delivered.
                listener.onGetPropertyEnd(AstDeviceType.find(deviceType), AstStatus.find(status), propertyValue,
                        AstPropertyType.findPropertyType(propertyType), majorVersion, minorVersion);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_GET_PROPERTY_END);
            }
        }
    }

    public static final class InformationAvailableDispatcher {
        public static void dispatchInformationAvailable(final int contextType, final int key, final Object value) {
            // Only the SDK version key with a byte array value is stored, decoded as UTF-8 into
            // the client info; any other key or value type is only forwarded. This runs before the
            // try, so the version is stored even if the listener then fails.
            if (key == AstInformationKey.SDK_VERSION.getKey() && value instanceof byte[]) {
                InformationProvider.INSTANCE.getClientInfo().setSdkVersionString(new String((byte[]) value, StandardCharsets.UTF_8));
            }
            try {
                // The value is forwarded as received, so the listener also gets the raw bytes of
                // the SDK version.
                listener.onInformationAvailable(AstContextType.find(contextType), AstInformationKey.find(key), value);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_INFORMATION_AVAILABLE);
            }
        }
    }

    public static final class DeactivateEndDispatcher {
        public static void dispatchDeactivateEnd(final int status, final String[] userIds) {
            try {
                // As on login begin, the reported ids replace the client user list; a null array
                // empties it and the listener gets null.
                listener.onDeactivateEnd(AstStatus.find(status), toList(keepUsers(userIds)));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_DEACTIVATE_END);
            }
        }
    }

    public static final class RegisterOfflineFunctionsEndDispatcher {
        public static void dispatchRegisterOfflineFunctionsEnd(final int status) {
            try {
                listener.onRegisterOfflineFunctionsEnd(AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_REGISTER_OFFLINE_FUNCTIONS_END);
            }
        }
    }

    public static final class RegisterMessagingEndDispatcher {
        public static void dispatchRegisterMessagingEnd(final int status) {
            try {
                listener.onRegisterMessagingEnd(AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_REGISTER_MESSAGING_END_MESSAGE);
            }
        }
    }

    public static final class SetUserIdEndDispatcher {
        public static void dispatchSetUserIdEnd(final int status) {
            try {
                // Only the status is reported; no user id is added to the client user list here,
                // unlike on activation end.
                listener.onSetUserIdEnd(AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_SET_USER_ID_END);
            }
        }
    }

    public static final class TransportPinBeginDispatcher {
        public static void dispatchTransportPinBegin(final int reason) {
            try {
                // The reason key is mapped to AstCheckPinReason, not AstPinReason as for PIN
                // required.
                listener.onTransportPinBegin(AstCheckPinReason.find(reason));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_TRANSPORT_PIN_BEGIN);
            }
        }
    }

    public static final class TransportPinEndDispatcher {
        public static void dispatchTransportPinEnd(final int status) {
            try {
                listener.onTransportPinEnd(AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_TRANSPORT_PIN_END);
            }
        }
    }

    public static final class PinUnblockBeginDispatcher {
        public static void dispatchPinUnblockBegin() {
            try {
                // The only callback without arguments, so nothing is mapped.
                listener.onPinUnblockBegin();
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_PIN_UNBLOCK_BEGIN);
            }
        }
    }

    public static final class PinUnblockEndDispatcher {
        public static void dispatchPinUnblockEnd(final int status, final int numberOfPinTries) {
            try {
                // The remaining PIN tries are forwarded as the raw count the core reports.
                listener.onPinUnblockEnd(AstStatus.find(status), numberOfPinTries);
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_PIN_UNBLOCK_END);
            }
        }
    }

    public static final class DetectHwDevicesEndDispatcher {
        public static void dispatchDetectHwDevicesEnd(final int status, final String[] devices) {
            try {
                // Device names go through toList but not keepUsers, so they never reach the client
                // user list.
                listener.onDetectHwDevicesEnd(AstStatus.find(status), toList(devices));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_DETECT_HW_DEVICES_END);
            }
        }
    }

    public static final class ConnectHwDeviceEndDispatcher {
        public static void dispatchConnectHwDeviceEnd(final int status) {
            try {
                listener.onConnectHwDeviceEnd(AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_CONNECT_HW_DEVICE_END);
            }
        }
    }

    public static final class DisconnectHwDeviceEndDispatcher {
        public static void dispatchDisconnectHwDeviceEnd(final int status) {
            try {
                // Connect and disconnect results carry only a status, and neither changes the
                // client information.
                listener.onDisconnectHwDeviceEnd(AstStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_DISCONNECT_HW_DEVICE_END);
            }
        }
    }

    public static final class ReceiveLogMessageDispatcher {
        public static void dispatchReceiveLogMessage(final String message, final int status) {
            try {
                // Goes to logListener, not listener; before registerAppLogging sets it, each log
                // message ends in a NullPointerException that is reported through alert.
                logListener.onReceiveLogMessage(message, AstLogStatus.find(status));
            } catch (Throwable t) {
                alert(t, ExceptionEvent.UNCHECKED_EXCEPTION_ON_RECEIVE_LOG_MESSAGE);
            }
        }
    }

    /** One row per dispatcher class, for createSdk. */
    public static Object[][] getDispatchers() {
        // Rows are added in this list's order, which differs from the declaration order of the
        // nested classes; each entry is whatever JniSupport.getMethodSignatures gives for one
        // class.
        List<Object[]> methods = new ArrayList<Object[]>();
        methods.add(JniSupport.getMethodSignatures(AppExitDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(GetAppConfigParameterDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(ActivationBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(ActivationEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(LoginBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(LoginEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(ReActivationEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(PinChangeBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(PinChangeEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(PinRequiredBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(PinRequiredEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(TransactionBlockBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(TransactionBlockEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(TransactionBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(TransactionEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(DisplayMessageDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(AlertDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(ReportDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(ServerConnectionDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(SetPropertyBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(SetPropertyEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(GetPropertyBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(GetPropertyEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(InformationAvailableDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(DeactivateEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(RegisterOfflineFunctionsEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(DetectHwDevicesEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(ConnectHwDeviceEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(DisconnectHwDeviceEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(ReceiveLogMessageDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(RegisterMessagingEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(SetUserIdEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(TransportPinBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(TransportPinEndDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(PinUnblockBeginDispatcher.class));
        methods.add(JniSupport.getMethodSignatures(PinUnblockEndDispatcher.class));
        // Sizing the array to the list lets toArray fill it in place, giving one row for each of
        // the 36 nested dispatcher classes.
        Object[][] dispatchers = new Object[methods.size()][];
        methods.toArray(dispatchers);
        return dispatchers;
    }
}

/*
 * Puts the public SDK operations in front of one native core. Each operation is checked against
 * the session's initialization state, then its arguments are checked. Any char[] secrets are
 * encoded as UTF-8 bytes, which are zeroed after the native call. The constructor runs
 * reinitialize and then restart, and restart leaves the state uninitialized, so init must succeed
 * before any perform-based operation reaches native code. A refused call is answered at once
 * through the listener's end callback; otherwise the answer comes later through dispatchers whose
 * tables were handed to the native core. Per-thread channels, opened WebViews and the network
 * receiver are session state that exit and closeWebViews tear down.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import app.activation.AstSdkFacade;
import app.activation.BluetoothConnection;
import app.activation.ClientInformation;
import app.activation.ConfigStorage;
import app.activation.DeviceBridge;
import app.activation.InformationProvider;
import app.activation.KeystorageCallbackDispatcher;
import app.activation.KeystorageImpl;
import app.activation.LoggingUpdateListener;
import app.activation.MacroSdkImpl;
import app.activation.MessagingCallbacks;
import app.activation.MessagingImpl;
import app.activation.NativeChannel;
import app.activation.NetworkChangeReceiver;
import app.activation.OfflineCallbackDispatcher;
import app.activation.OfflineFunctionsImpl;
import app.activation.ProxyConfig;
import app.activation.ReceiverRegistry;
import app.activation.SdkCallException;
import app.activation.SdkVersion;
import app.activation.SdkWebViewClient;
import app.activation.SecureString;
import app.activation.UpdateDispatcher;
import app.activation.UpdateImpl;
import app.activation.UrlDownloader;

import com.selrira.midapp.ast.api.AstKeystorage;
import com.selrira.midapp.ast.api.AstKeystorageListener;
import com.selrira.midapp.ast.api.AstLogListener;
import com.selrira.midapp.ast.api.AstOfflineFunctions;
import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstUpdate;
import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.AstWebViewListener;
import com.selrira.midapp.ast.api.astchannel.AstChannel;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstCookieCleaning;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.information.AstInformation;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.api.messaging.AstMessaging;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

/**
 * The SDK session behind {@link AstSdk}. Every operation is refused while the session is
 * uninitialized (INVALID_STATE to the operation's end callback and an UNEXPECTED_COMMAND_STATE
 * report), then its arguments are validated, secrets are encoded from char[] and wiped, and the
 * call goes to the native core, which answers through the registered dispatchers.
 */
public class SdkSession implements AstSdk {

    /** Validation and native call of one operation. */
    private interface Call {
        /**
         * Throws SdkCallException for a refusal that carries its own status and error code, or
         * SdkApiException for an argument failure, which perform turns into INVALID_PARAMETER.
         */
        void run() throws SdkCallException, SdkApiException;
    }

    /**
     * Every native call made by this session goes through this single wrapper.
     */
    private final SdkInterface sdk = new SdkInterface();
    /**
     * Keyed by the id of the thread that asked for the channel; reads and writes lock on the map
     * itself, and the map is handed to each new NativeChannel.
     */
    private final HashMap<Long, AstChannel> channels = new HashMap<Long, AstChannel>();
    /**
     * Holds every WebView that openWebView built successfully, so that closeWebViews can release
     * and destroy them.
     */
    private final List<WebView> webViews = new ArrayList<WebView>();
    /**
     * Registered by init once its argument and device checks pass; exit removes it along with
     * every other receiver.
     */
    private final NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
    /**
     * Created once in the constructor and kept across reinitialize, which only swaps its listener.
     */
    private final MacroSdkImpl macroSdk;
    private DelegatingSdkListener listener;
    /**
     * Built from the listener in reinitialize, so the two are replaced together.
     */
    private AstSdkFacade facade;
    /**
     * Volatile, so a write from one thread is seen by the next read on any other thread. Only init
     * sets it to INITIALIZED; a failed init, restart and exit set it back.
     */
    private volatile InitializationState state = InitializationState.UNINITIALIZED;

    public SdkSession(Context context, DelegatingSdkListener listener) {
        // Built before reinitialize because reinitialize calls setSdkListener on it; restart then
        // creates the native core and leaves the state uninitialized.
        macroSdk = new MacroSdkImpl(this, listener);
        reinitialize(context, listener);
        restart(context);
    }

    /**
     * Replaces the context, listener and facade without touching the native core or the state.
     */
    public void reinitialize(Context context, DelegatingSdkListener listener) {
        SdkContext.INSTANCE.setContext(context);
        this.listener = listener;
        this.facade = new AstSdkFacade(listener);
        macroSdk.setSdkListener(listener);
    }

    /** Creates the native core with the listener table and registers the Java callbacks. */
    public void restart(Context context) {
        // The context is set again here because restart is public and can be called on its own,
        // not only from the constructor.
        SdkContext.INSTANCE.setContext(context);
        // After a restart, every perform-based operation is refused until init succeeds again.
        state = InitializationState.UNINITIALIZED;
        // The instance is discarded; createSdk receives the table that is read back through the
        // static getDispatchers.
        new SdkListenerDispatcher(listener);
        // Discarded instances again; only the descriptors read through DeviceBridge.getDescriptors
        // reach native code, in setBtDevice.
        new DeviceBridge(new BluetoothConnection(facade));
        // Only an Activity context passes its launch intent; any other context passes null.
        sdk.createSdk(SdkListenerDispatcher.getDispatchers(), context, context.getAssets(),
                context instanceof Activity ? ((Activity) context).getIntent() : null);
        sdk.setJavaWrapperCallbacks(SdkBootstrap.getRegisteredClasses());
        sdk.setBtDevice(DeviceBridge.getDescriptors());
    }

    public InitializationState getState() {
        return state;
    }

    /**
     * Maps a native return code to AstStatus; a code that find does not know becomes
     * INTERNAL_ERROR, so this method never returns null.
     */
    private static AstStatus status(int code) {
        AstStatus status = AstStatus.find(code);
        return status != null ? status : AstStatus.INTERNAL_ERROR;
    }

    /**
     * Zeroes each buffer in place and skips null entries, so one call can take all the buffers an
     * operation encoded.
     */
    private static void wipe(byte[]... arrays) {
        for (byte[] array : arrays) {
            if (array != null) {
                Arrays.fill(array, (byte) 0);
            }
        }
    }

    /**
     * Reports the error code as a VIRTUALDEVICE report and returns status unchanged, so a check
     * can return report(...) in one step; callers that only want the report pass null.
     */
    private AstStatus report(AstStatus status, ErrorCode error) {
        listener.onReport(AstDeviceType.VIRTUALDEVICE, error.getCode());
        return status;
    }

    /** Runs one operation in the state, validation and wipe pattern of the feature classes. */
    private void perform(Consumer<AstStatus> end, Call call, SecureString... secrets) {
        // Each refusal path sends exactly one end callback. An uninitialized state gives
        // INVALID_STATE, an SdkCallException gives its own status and error, and an
        // SdkApiException gives INVALID_PARAMETER with its code. When the call succeeds, nothing
        // is sent here; the native core answers later.
        try {
            if (state == InitializationState.UNINITIALIZED) {
                end.accept(AstStatus.INVALID_STATE);
                report(null, ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED);
            } else {
                call.run();
            }
        } catch (SdkCallException x) {
            end.accept(x.getStatus());
            report(null, x.getError());
        } catch (SdkApiException x) {
            end.accept(AstStatus.INVALID_PARAMETER);
            listener.onReport(AstDeviceType.VIRTUALDEVICE, x.code);
        } finally {
            // Runs on every path, including a call refused by the state check, so each
            // SecureString is destroyed even when nothing reached native code.
            for (SecureString secret : secrets) {
                SecureString.destroy(secret);
            }
        }
    }

    @Override
    public AstStatus init(String locale, byte[] appVersion, String appName) {
        // The short form never clears cookies.
        return init(locale, appVersion, appName, AstCookieCleaning.WITHOUT_COOKIE_CLEANING);
    }

    @Override
    public AstStatus init(String locale, byte[] appVersion, String appName, AstCookieCleaning cookieCleaning) {
        // The checks run in a fixed order and stop at the first failure, each with its own error
        // code. For example, a null locale together with a null appVersion reports only
        // PARAM_LOCALE_IS_NULL and returns INVALID_PARAMETER.
        if (state == InitializationState.INITIALIZED) {
            return report(AstStatus.ALREADY_INITIALIZED, ErrorCode.SDK_ALREADY_INITIALIZED);
        }
        if (locale == null) {
            return report(AstStatus.INVALID_PARAMETER, ErrorCode.PARAM_LOCALE_IS_NULL);
        }
        if (appVersion == null) {
            return report(AstStatus.INVALID_PARAMETER, ErrorCode.PARAM_APP_VERSION_IS_NULL);
        }
        SdkVersion version = SdkVersion.fromBytes(appVersion);
        // A non-null appVersion can still fail here: fromBytes returning null is reported as a
        // length error.
        if (version == null) {
            return report(AstStatus.INVALID_PARAMETER, ErrorCode.PARAM_APP_VERSION_LENGTH);
        }
        if (appName == null || appName.isEmpty()) {
            return report(AstStatus.INVALID_PARAMETER, ErrorCode.PARAM_APP_NAME_IS_EMPTY);
        }
        // The host device is checked only after the permissions pass; a failure from either is
        // returned without any report from this method.
        AstStatus status = facade.checkPermissions();
        if (status == AstStatus.OK) {
            status = facade.checkHostDevice();
        }
        if (status != AstStatus.OK) {
            return status;
        }
        // The shared client information is filled in before the native call; exit resets it.
        ClientInformation info = InformationProvider.INSTANCE.getClientInfo();
        info.setLocale(locale);
        info.setAppName(appName);
        info.setVersion(version);
        info.setServerBusyTimeout(listener.getAppConfigParameter(AstConfigParameter.SERVER_BUSY_TIMEOUT));
        if (cookieCleaning == AstCookieCleaning.WITH_COOKIE_CLEANING) {
            NativeChannel.clearCookies();
        }
        // The receiver is registered before the native call; exit removes it through
        // unregisterAll.
        ReceiverRegistry.INSTANCE.register(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Initialized before the native call, so that callbacks sent during init may operate.
        state = InitializationState.INITIALIZED;
        // The raw appVersion bytes go to native code, not the parsed version. A non-OK result puts
        // the state back, so later operations are refused again.
        status = status(sdk.init(locale, appVersion, appName));
        if (status != AstStatus.OK) {
            state = InitializationState.UNINITIALIZED;
        }
        return status;
    }

    @Override
    public AstStatus resume() {
        // Not guarded by the state; the native return code goes through status.
        return status(sdk.resume());
    }

    @Override
    public void suspend() {
        sdk.suspend();
    }

    @Override
    public void exit(int retCode) {
        // The short form never clears cookies.
        exit(retCode, AstCookieCleaning.WITHOUT_COOKIE_CLEANING);
    }

    @Override
    public void exit(int retCode, AstCookieCleaning cookieCleaning) {
        // Native exit comes first. Each per-thread channel is then released and the map emptied
        // under its lock, so a later getAstChannel builds a fresh channel.
        sdk.exit(retCode);
        synchronized (channels) {
            for (AstChannel channel : channels.values()) {
                ((NativeChannel) channel).release();
            }
            channels.clear();
        }
        ReceiverRegistry.INSTANCE.unregisterAll();
        InformationProvider.INSTANCE.getClientInfo().reset();
        if (cookieCleaning == AstCookieCleaning.WITH_COOKIE_CLEANING) {
            NativeChannel.clearCookies();
        }
        // The state drops last, after all of the teardown above.
        state = InitializationState.UNINITIALIZED;
    }

    /** One channel per calling thread, as the native transfer is bound to the thread id. */
    @Override
    public AstChannel getAstChannel() {
        // Lookup and insert share one lock on the map. Repeated calls from one thread get the same
        // channel until exit clears the map.
        synchronized (channels) {
            long threadId = Thread.currentThread().getId();
            AstChannel channel = channels.get(threadId);
            if (channel == null) {
                channel = new NativeChannel(channels);
                channels.put(threadId, channel);
            }
            return channel;
        }
    }

    @Override
    public AstMacroSdk getMacroSdk() {
        return macroSdk;
    }

    @Override
    public void doSetUserId(final String userId) {
        // The userId must pass the IA5 check before native code sees it; a failure ends through
        // onSetUserIdEnd with the status that perform maps the exception to.
        perform(s -> listener.onSetUserIdEnd(s), () -> {
            SdkVersion.checkIa5String(userId);
            sdk.doSetUserId(userId);
        });
    }

    @Override
    public void doActivation(final AstDeviceType deviceType, char[] password, final String userId, char[] pin) {
        // The secrets are wrapped before perform is called, so its finally block can destroy them
        // even when the state check refuses the call.
        final SecureString securePassword = new SecureString(password);
        final SecureString securePin = new SecureString(pin);
        perform(s -> listener.onActivationEnd(deviceType, s), () -> {
            SdkVersion.checkDeviceType(deviceType);
            SdkVersion.checkIa5String(userId);
            byte[] passwordBytes = securePassword.getUtf8Bytes();
            byte[] pinBytes = securePin.getUtf8Bytes();
            // Stored on the dispatcher before the native call, so it is already set for any
            // callback that this activation triggers.
            SdkListenerDispatcher.activatingUserId = userId;
            sdk.doActivation(deviceType.getKey(), passwordBytes, userId, pinBytes);
            // The encoded copies are zeroed as soon as the native call returns; perform destroys
            // the SecureStrings themselves.
            wipe(passwordBytes, pinBytes);
        }, securePassword, securePin);
    }

    @Override
    @Deprecated
    public void doActivation(AstDeviceType deviceType, String password, String userId, String pin) {
        // Converts the Strings to char[] and takes the same path as the char[] form, including its
        // wiping.
        doActivation(deviceType, SecureString.toCharArray(password), userId, SecureString.toCharArray(pin));
    }

    @Override
    public void doActivation(final AstDeviceType deviceType, char[] activationCode, final String idNumber, char[] pin,
            char[] seed) {
        final SecureString secureCode = new SecureString(activationCode);
        final SecureString securePin = new SecureString(pin);
        final SecureString secureSeed = new SecureString(seed);
        perform(s -> listener.onActivationEnd(deviceType, s), () -> {
            SdkVersion.checkDeviceType(deviceType);
            SdkVersion.checkIa5String(idNumber);
            byte[] codeBytes = secureCode.getUtf8Bytes();
            byte[] pinBytes = securePin.getUtf8Bytes();
            byte[] seedBytes = secureSeed.getUtf8Bytes();
            // Here the idNumber, not a user id, becomes the activating user id on the dispatcher.
            SdkListenerDispatcher.activatingUserId = idNumber;
            sdk.doActivation(deviceType.getKey(), codeBytes, idNumber, pinBytes, seedBytes);
            wipe(codeBytes, pinBytes, seedBytes);
        }, secureCode, securePin, secureSeed);
    }

    @Override
    public void doReactivation(char[] activationCode, final String userId, char[] pin) {
        final SecureString secureCode = new SecureString(activationCode);
        final SecureString securePin = new SecureString(pin);
        // Unlike activation, no device type is checked and activatingUserId is not set.
        perform(s -> listener.onReActivationEnd(s), () -> {
            SdkVersion.checkIa5String(userId);
            byte[] codeBytes = secureCode.getUtf8Bytes();
            byte[] pinBytes = securePin.getUtf8Bytes();
            sdk.doReactivation(codeBytes, userId, pinBytes);
            wipe(codeBytes, pinBytes);
        }, secureCode, securePin);
    }

    @Override
    @Deprecated
    public void doReactivation(String activationCode, String userId, String pin) {
        doReactivation(SecureString.toCharArray(activationCode), userId, SecureString.toCharArray(pin));
    }

    @Override
    public void doDeactivate(final String userId) {
        // A refusal passes an empty list of ids; a successful call is answered later from native
        // code.
        perform(s -> listener.onDeactivateEnd(s, new ArrayList<String>()), () -> {
            SdkVersion.checkIa5String(userId);
            sdk.doDeactivate(userId);
        });
    }

    @Override
    @Deprecated
    public void deactivate() {
        // Delegates with a null user id, which goes through the same checkIa5String as any other
        // id.
        doDeactivate(null);
    }

    @Override
    public void doLogin(final AstDeviceType deviceType, char[] pin, final String userId) {
        final SecureString securePin = new SecureString(pin);
        // The refusal placeholders are null for the two object results and -1 and 0 for the two
        // numbers.
        perform(s -> listener.onLoginEnd(deviceType, s, null, null, -1, 0), () -> {
            SdkVersion.checkDeviceType(deviceType);
            SdkVersion.checkIa5String(userId);
            byte[] pinBytes = securePin.getUtf8Bytes();
            sdk.doLogin(deviceType.getKey(), pinBytes, userId);
            wipe(pinBytes);
        }, securePin);
    }

    @Override
    @Deprecated
    public void doLogin(AstDeviceType deviceType, String pin, String userId) {
        doLogin(deviceType, SecureString.toCharArray(pin), userId);
    }

    @Override
    public void doPinChange(final AstDeviceType deviceType, final AstConfirmation confirmationType, char[] oldPin,
            char[] newPin) {
        final SecureString secureOld = new SecureString(oldPin);
        final SecureString secureNew = new SecureString(newPin);
        // Both enum arguments are checked before any PIN is encoded, so a bad enum leaves no byte
        // copies to wipe.
        perform(s -> listener.onPinChangeEnd(deviceType, s, -1), () -> {
            SdkVersion.checkDeviceType(deviceType);
            SdkVersion.checkConfirmation(confirmationType);
            byte[] oldBytes = secureOld.getUtf8Bytes();
            byte[] newBytes = secureNew.getUtf8Bytes();
            sdk.doPinChange(deviceType.getKey(), confirmationType.getKey(), oldBytes, newBytes);
            wipe(oldBytes, newBytes);
        }, secureOld, secureNew);
    }

    @Override
    @Deprecated
    public void doPinChange(AstDeviceType deviceType, AstConfirmation confirmationType, String oldPin, String newPin) {
        doPinChange(deviceType, confirmationType, SecureString.toCharArray(oldPin), SecureString.toCharArray(newPin));
    }

    @Override
    public void doPinChangeRequest(final AstDeviceType deviceType) {
        // A refused request ends through onPinChangeBegin, not onPinChangeEnd.
        perform(s -> listener.onPinChangeBegin(deviceType, s), () -> {
            SdkVersion.checkDeviceType(deviceType);
            sdk.doPinChangeRequest(deviceType.getKey());
        });
    }

    @Override
    public void doPinRequired(final AstDeviceType deviceType, final AstConfirmation confirmationType, char[] pin) {
        final SecureString securePin = new SecureString(pin);
        perform(s -> listener.onPinRequiredEnd(deviceType, s, -1), () -> {
            SdkVersion.checkDeviceType(deviceType);
            SdkVersion.checkConfirmation(confirmationType);
            byte[] pinBytes = securePin.getUtf8Bytes();
            sdk.doPinRequired(deviceType.getKey(), confirmationType.getKey(), pinBytes);
            wipe(pinBytes);
        }, securePin);
    }

    @Override
    @Deprecated
    public void doPinRequired(AstDeviceType deviceType, AstConfirmation confirmationType, String pin) {
        doPinRequired(deviceType, confirmationType, SecureString.toCharArray(pin));
    }

    @Override
    public void doTransaction(final AstDeviceType deviceType, final AstConfirmation confirmationType,
            final String confirmationText) {
        // The confirmationText goes to native code without any check here.
        perform(s -> listener.onTransactionEnd(deviceType, s), () -> {
            SdkVersion.checkDeviceType(deviceType);
            SdkVersion.checkConfirmation(confirmationType);
            sdk.doTransaction(deviceType.getKey(), confirmationType.getKey(), confirmationText);
        });
    }

    @Override
    public void doPinUnblock(char[] puk, char[] newPin) {
        final SecureString securePuk = new SecureString(puk);
        final SecureString securePin = new SecureString(newPin);
        // There are no argument checks before encoding, so only the state check or an exception
        // thrown inside the call refuses it.
        perform(s -> listener.onPinUnblockEnd(s, -1), () -> {
            byte[] pukBytes = securePuk.getUtf8Bytes();
            byte[] pinBytes = securePin.getUtf8Bytes();
            sdk.doPinUnblock(pukBytes, pinBytes);
            wipe(pukBytes, pinBytes);
        }, securePuk, securePin);
    }

    @Override
    @Deprecated
    public void doPinUnblock(String puk, String newPin) {
        doPinUnblock(SecureString.toCharArray(puk), SecureString.toCharArray(newPin));
    }

    @Override
    public void doTransportPin(char[] tsPin, char[] newPin) {
        final SecureString secureTs = new SecureString(tsPin);
        final SecureString securePin = new SecureString(newPin);
        perform(s -> listener.onTransportPinEnd(s), () -> {
            byte[] tsBytes = secureTs.getUtf8Bytes();
            byte[] pinBytes = securePin.getUtf8Bytes();
            sdk.doTransportPin(tsBytes, pinBytes);
            wipe(tsBytes, pinBytes);
        }, secureTs, securePin);
    }

    @Override
    @Deprecated
    public void doTransportPin(String tsPin, String newPin) {
        doTransportPin(SecureString.toCharArray(tsPin), SecureString.toCharArray(newPin));
    }

    @Override
    public void doDetectHwDevices() {
        // A refused detection reports an empty list of device names.
        perform(s -> listener.onDetectHwDevicesEnd(s, new ArrayList<String>()), () -> sdk.doDetectHwDevices());
    }

    @Override
    public void doConnectHwDevice(final String deviceName) {
        perform(s -> listener.onConnectHwDeviceEnd(s), () -> {
            // An empty name is refused like a null one, with its own error code, before native
            // code is reached.
            if (deviceName == null || deviceName.isEmpty()) {
                throw new SdkCallException(AstStatus.INVALID_PARAMETER, ErrorCode.CONNECTHWDEVICE_PARAMETER_DEVICE_IS_EMPTY);
            }
            sdk.doConnectHwDevice(deviceName);
        });
    }

    @Override
    public void doDisconnectHwDevice() {
        perform(s -> listener.onDisconnectHwDeviceEnd(s), () -> sdk.doDisconnectHwDevice());
    }

    @Override
    public AstMessaging doRegisterMessaging(AstMessagingListener messagingListener) {
        // Not guarded by the state. The discarded instance's table is read back statically and
        // registered with native code before the MessagingImpl is built.
        new MessagingCallbacks(messagingListener);
        sdk.doRegisterMessaging(MessagingCallbacks.getCallbackTable());
        return new MessagingImpl(this, messagingListener, listener);
    }

    @Override
    public AstOfflineFunctions doRegisterOfflineFunctions(AstOfflineFunctionsListener offlineListener) {
        // Same pattern as messaging: the table is read back statically after construction, with no
        // state check.
        new OfflineCallbackDispatcher(offlineListener);
        sdk.doRegisterOfflineFunctions(OfflineCallbackDispatcher.getDispatchers());
        return new OfflineFunctionsImpl(this, offlineListener, listener);
    }

    /** The native core answers through onServerConnection; a refusal is only reported. */
    @Override
    public void doCheckServerReachable() {
        perform(s -> { }, () -> sdk.doCheckServerReachable());
    }

    @Override
    public void doGetProperty(final AstDeviceType deviceType, final String key, final AstPropertyOwner target) {
        perform(s -> listener.onGetPropertyEnd(deviceType, s, null, null, 0, 0), () -> {
            SdkVersion.checkDeviceType(deviceType);
            SdkVersion.checkPropertyOwner(target);
            SdkVersion.checkIa5String(key);
            // The key is checked as IA5 text, then sent as ISO-8859 bytes rather than as a String.
            sdk.doGetProperty(deviceType.getKey(), SdkVersion.toIso8859Bytes(key), target.getKey());
        });
    }

    @Override
    public void doGetPropertyRequest(final AstDeviceType deviceType) {
        perform(s -> listener.onGetPropertyBegin(deviceType, s), () -> {
            SdkVersion.checkDeviceType(deviceType);
            sdk.doGetPropertyRequest(deviceType.getKey());
        });
    }

    @Override
    public void doSetProperty(final AstDeviceType deviceType, final String key, final byte[] value,
            final AstPropertyType type, final AstPropertyOwner target, final int major, final int minor) {
        // A refused call echoes major and minor back in onSetPropertyEnd.
        perform(s -> listener.onSetPropertyEnd(deviceType, s, major, minor), () -> {
            SdkVersion.checkDeviceType(deviceType);
            // A null type gets its own error code; value is passed on without any check.
            if (type == null) {
                throw new SdkCallException(AstStatus.INVALID_PARAMETER, ErrorCode.PARAM_PROPERTY_TYPE_IS_NULL);
            }
            SdkVersion.checkPropertyOwner(target);
            SdkVersion.checkIa5String(key);
            sdk.doSetProperty(deviceType.getKey(), SdkVersion.toIso8859Bytes(key), value, type.getKey(),
                    target.getKey(), major, minor);
        });
    }

    @Override
    public void doSetPropertyRequest(final AstDeviceType deviceType) {
        perform(s -> listener.onSetPropertyBegin(deviceType, s), () -> {
            SdkVersion.checkDeviceType(deviceType);
            sdk.doSetPropertyRequest(deviceType.getKey());
        });
    }

    @Override
    public byte[] getAppConfigParameterData() {
        try {
            // A read failure is reported as READ_APP_CONFIG_FAILED and returns null, so callers
            // must handle null.
            return ConfigStorage.getInstance().readAppConfig();
        } catch (IOException e) {
            report(null, ErrorCode.READ_APP_CONFIG_FAILED);
            return null;
        }
    }

    @Override
    public WebView openWebView(Activity act, String url) {
        return openWebView(act, url, null);
    }

    /** A WebView bound to the native proxy; a null url leaves loading to the caller. */
    @Override
    public WebView openWebView(Activity act, String url, AstWebViewListener webViewListener) {
        try {
            // Each view gets the SDK client, with the facade's whitelist and error page, and then
            // the proxy settings, all before any load. If setup throws, its code is reported, null
            // is returned, and the view is not tracked.
            WebView webView = new WebView(act);
            webView.setWebViewClient(new SdkWebViewClient(webViewListener, listener, facade.getWhitelist(),
                    facade.getWebViewErrorPage()));
            ProxyConfig.configureWebView(webView);
            if (url != null) {
                webView.loadUrl(url);
            }
            // Only successfully built views are tracked for closeWebViews.
            webViews.add(webView);
            return webView;
        } catch (SdkApiException e) {
            listener.onReport(AstDeviceType.VIRTUALDEVICE, e.code);
            return null;
        }
    }

    @Override
    public void closeWebViews() {
        // Each view's proxy binding is released before the view is destroyed; the list is emptied
        // afterwards, so a second call does nothing.
        for (WebView webView : webViews) {
            ProxyConfig.releaseWebView(webView);
            webView.destroy();
        }
        webViews.clear();
    }

    @Override
    public void closeWebView(Activity activity) {
        // The close is posted to the activity's UI thread, where Android requires WebView calls to
        // run.
        activity.runOnUiThread(this::closeWebViews);
    }

    @Override
    public AstInformation getInformation() {
        return InformationProvider.INSTANCE;
    }

    @Override
    public InputStream getHardenedDownload(URL url) {
        try {
            // The stream is opened by a downloader built with the facade's whitelist; on failure,
            // its code is reported and null is returned.
            return new UrlDownloader(facade.getWhitelist()).openStream(url);
        } catch (SdkApiException e) {
            listener.onReport(AstDeviceType.VIRTUALDEVICE, e.code);
            return null;
        }
    }

    @Override
    public AstUpdate registerUpdate(AstUpdateListener updateListener) {
        // The app's listener is wrapped once, and the same wrapper goes to the dispatcher, the
        // macro SDK and the returned UpdateImpl.
        LoggingUpdateListener loggingListener = new LoggingUpdateListener(updateListener);
        new UpdateDispatcher(loggingListener);
        macroSdk.setUpdateListener(loggingListener);
        sdk.registerUpdate(UpdateDispatcher.getCallbackClasses(), UpdateImpl.createViewIntent());
        return new UpdateImpl(this, loggingListener, listener);
    }

    @Override
    public AstKeystorage registerKeystorage(AstKeystorageListener keystorageListener) {
        // Same discarded-instance pattern as the other registrations; no state check.
        new KeystorageCallbackDispatcher(keystorageListener);
        sdk.registerKeystorage(KeystorageCallbackDispatcher.getDispatchers());
        return new KeystorageImpl(this, keystorageListener, listener);
    }

    @Override
    public void registerAppLogging(AstLogListener logListener) {
        // Stored in a static field on the dispatcher rather than on this session; native logging
        // is then reset.
        SdkListenerDispatcher.logListener = logListener;
        sdk.resetLogging();
    }

    @Override
    public void enableAtcResynchronizationDuringNextLogin() {
        // Goes straight to native code with no state check.
        sdk.enableAtcResynchronizationDuringNextLogin();
    }

    @Override
    public void enableCookieSharing(boolean enable) {
        // A static setting on NativeChannel rather than on each channel; there is no state check.
        NativeChannel.setUseCookies(enable);
    }
}

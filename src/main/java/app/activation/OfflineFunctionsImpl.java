/*
 * Gates the offline PIN, secure-sequence, OTP and resynchronization requests on the SDK session
 * state, then forwards them to an SdkInterface. While the session is UNINITIALIZED, each request
 * is rejected on the caller's thread instead. The rejection reports INVALID_STATE to the
 * application listener and UNEXPECTED_COMMAND_STATE_UNINITIALIZED to the SDK listener for the
 * virtual device, and the SDK is not called. The PIN path also checks the confirmation before it
 * forwards the request. It clears the PIN buffer after the rejection for an uninitialized session
 * and after a forwarded call.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstOfflineFunctions;
import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.InitializationState;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;
import com.selrira.midapp.ast.sdk.sdkapi.SdkSession;

/** {@link AstOfflineFunctions} implementation. */
public final class OfflineFunctionsImpl implements AstOfflineFunctions {

    /**
     * Created by the constructor, one per instance; every accepted request goes through it.
     */
    private final SdkInterface sdk;

    /**
     * Read only for its initialization state; any state other than UNINITIALIZED lets a request
     * through.
     */
    private final SdkSession sdkCore;

    private final AstOfflineFunctionsListener listener;

    /**
     * Gets a VIRTUALDEVICE report with an error code on each rejection, after the application
     * listener has been told.
     */
    private final AstSdkListener sdkListener;

    /**
     * Uses the tag of SdkSession, not of this class, so these entries are logged under the
     * session's tag.
     */
    private static final String logTag = Logger.tagOf(SdkSession.class);

    /**
     * Creates the {@link AstOfflineFunctions} implementation.
     * 
     * @param sdkCore
     *            is a reference to the core SDK.
     * @param listener
     *            is the {@link AstOfflineFunctionsListener} of the application developer.
     */
    public OfflineFunctionsImpl(SdkSession sdkCore,
            AstOfflineFunctionsListener listener,
            AstSdkListener sdkListener) {
        sdk = new SdkInterface();
        this.sdkCore = sdkCore;
        this.listener = listener;
        this.sdkListener = sdkListener;
    }

    /**
     * Calls {@link SdkInterface#doProvidePin(int, byte[])} if the SDK is fully initialized.
     * 
     * @see AstOfflineFunctionsListener#onProvidePinEnd(AstStatus, int, int)
     */
    @Override
    public void doProvidePin(AstConfirmation confirmation, byte[] bPin) {
        // This check comes first, so an uninitialized session is rejected as INVALID_STATE even
        // when the confirmation is null.
        if (sdkCore.getState() == InitializationState.UNINITIALIZED) {
            Logger.LOG.beginEntry(logTag).append(10278)
                    .append(confirmation).append(10279).appendNewline();
            // The buffer is wiped before the listener runs, so a listener that reads bPin sees the
            // wiped contents.
            KeystorageImpl.wipe(bPin);
            listener.onProvidePinEnd(AstStatus.INVALID_STATE, -1, 0);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
                    ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            Logger.LOG.beginEntry(logTag).append(10280).appendNewline();
            return;
        }

        try {
            // A null confirmation throws; the exception carries INVALID_PARAMETER and
            // PARAM_SDK_CONFIRMATION_TYPE_IS_NULL, which are passed on below.
            SdkVersion.checkConfirmation(confirmation);
        } catch (SdkCallException x) {
            Logger.LOG.beginEntry(logTag).append(10281)
                    .append(confirmation).append(10282).appendNewline();
            listener.onProvidePinEnd(x.getStatus(), -1, 0);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, x.getError().getCode());
            Logger.LOG.beginEntry(logTag).append(10283).appendNewline();
            return;
        }

        // The confirmation goes to the SDK as its integer key. bPin is wiped once this call
        // returns, so the SDK has to use the bytes during the call.
        sdk.doProvidePin(confirmation.getKey(), bPin);
        KeystorageImpl.wipe(bPin);
    }

    @Override
    public void doGenerateSecureSequence(byte[] sequenceNo) {
        if (sdkCore.getState() == InitializationState.UNINITIALIZED) {
            Logger.LOG.beginEntry(logTag).append(10286).appendNewline();
            listener.onGenerateSecureSequenceEnd(AstStatus.INVALID_STATE, null);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
                    ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            Logger.LOG.beginEntry(logTag).append(10287).appendNewline();
            return;
        }

        // sequenceNo is forwarded unchecked, so null or empty input reaches the SDK as it is.
        sdk.doGenerateSecureSequence(sequenceNo);
    }

    @Override
    public void doGenerateOtp(byte[] sequenceNo) {
        if (sdkCore.getState() == InitializationState.UNINITIALIZED) {
            Logger.LOG.beginEntry(logTag).append(10284).appendNewline();
            listener.onGenerateOtpEnd(AstStatus.INVALID_STATE, null);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
                    ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            Logger.LOG.beginEntry(logTag).append(10285).appendNewline();
            return;
        }
        // Same guard and forwarding as the secure-sequence request.
        sdk.doGenerateOtp(sequenceNo);

    }

    @Override
    public void doGetReSynchronizationData() {
        if (sdkCore.getState() == InitializationState.UNINITIALIZED) {
            Logger.LOG.beginEntry(logTag).append(10288).appendNewline();
            listener.onGetReSynchronizationDataEnd(AstStatus.INVALID_STATE, null, -1);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
                    ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            Logger.LOG.beginEntry(logTag).append(10289).appendNewline();
            return;
        }
        // Takes no input, so the session state is the only check.
        sdk.doGetReSynchronizationData();

    }

}

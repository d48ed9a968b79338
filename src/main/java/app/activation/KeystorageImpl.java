/*
 * Forwards the four keystorage commands (open, set, change and reset password) to an SdkInterface,
 * but first checks the session state. While the session is UNINITIALIZED, a command is answered at
 * once through the keystorage listener with INVALID_STATE, and
 * UNEXPECTED_COMMAND_STATE_UNINITIALIZED is reported to the SDK listener. On normal return, both
 * paths zero-fill the caller's secret arrays through wipe, so callers must not reuse them
 * afterwards.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstKeystorage;
import com.selrira.midapp.ast.api.AstKeystorageListener;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.InitializationState;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;
import com.selrira.midapp.ast.sdk.sdkapi.SdkSession;

import java.util.Arrays;

public final class KeystorageImpl implements AstKeystorage {
	private final SdkSession sdkImpl;
	private AstKeystorageListener keystorageListener;
	private AstSdkListener sdkListener;

	private final SdkInterface sdk = new SdkInterface();

	public KeystorageImpl(final SdkSession sdkImpl, final AstKeystorageListener keystorageListener,
			final AstSdkListener sdkListener) {
		this.sdkImpl = sdkImpl;
		this.keystorageListener = keystorageListener;
		this.sdkListener = sdkListener;
	}

	/**
	 * Overwrites the contents in place; null is ignored, so a command given a null array does not
	 * fail here.
	 */
	protected static void wipe(final byte[] array) {
		if(array != null) {
			Arrays.fill(array, (byte) 0);
		}
	}

	/**
	 * Uses the SdkSession class for the tag, so these entries are logged under the session's tag.
	 */
	private static final String tag = Logger.tagOf(SdkSession.class);

	@Override
	public final void doChangePassword(final byte[] oldpin, final byte[] newpin) {
		// Any state other than UNINITIALIZED lets the command through to the native SDK.
		if (sdkImpl.getState() == InitializationState.UNINITIALIZED) {
			Logger.LOG.beginEntry(tag).append(10317).appendNewline();
			wipe(oldpin);
			wipe(newpin);
			// The rejection reports -1 for currentTry and 0 for maxTries, because no attempt was
			// made.
			keystorageListener.onChangePasswordEnd(AstStatus.INVALID_STATE, -1, 0);
			sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(tag).append(10318).appendNewline();
			return;
		}
		// Both arrays are zeroed only after the SDK call returns, so the SDK reads them intact.
		sdk.doChangePassword(oldpin, newpin);
		wipe(oldpin);
		wipe(newpin);
	}

	@Override
	public final void doOpenKeystorage(final byte[] password) {
		if (sdkImpl.getState() == InitializationState.UNINITIALIZED) {
			Logger.LOG.beginEntry(tag).append(10313).appendNewline();
			wipe(password);
			// Same rejection shape as the change-password path: INVALID_STATE with tries -1 and 0.
			keystorageListener.onOpenKeystorageEnd(AstStatus.INVALID_STATE, -1, 0);
			sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(tag).append(10314).appendNewline();
			return;
		}
		sdk.doOpenKeystorage(password);
		wipe(password);
	}

	@Override
	public final void doResetPassword(final byte[] code) {
		if (sdkImpl.getState() == InitializationState.UNINITIALIZED) {
			Logger.LOG.beginEntry(tag).append(10319).appendNewline();
			wipe(code);
			// Reset has no try counters, so only INVALID_STATE is reported to the keystorage
			// listener.
			keystorageListener.onResetPasswordEnd(AstStatus.INVALID_STATE);
			sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(tag).append(10320).appendNewline();
			return;
		}
		sdk.doResetPassword(code);
		wipe(code);
	}

	@Override
	public final void doSetPassword(final byte[] password) {
		if (sdkImpl.getState() == InitializationState.UNINITIALIZED) {
			Logger.LOG.beginEntry(tag).append(10315).appendNewline();
			wipe(password);
			// The password is already zeroed before the listener is told about the rejection.
			keystorageListener.onSetPasswordEnd(AstStatus.INVALID_STATE);
			sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(tag).append(10316).appendNewline();
			return;
		}
		sdk.doSetPassword(password);
		wipe(password);
	}

}

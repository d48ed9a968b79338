/*
 * Forwards the application's identity commands to native code after local checks. Every command
 * first checks whether the session is uninitialized. If it is, the command calls the listener's
 * matching end method with INVALID_STATE, reports the unexpected-state error code through the SDK
 * listener, and returns without calling native code. Export and import also validate the key mode
 * and then the password; each failure passes the exception's status and error code on. They then
 * convert the password to UTF-8 bytes, which are destroyed in a finally block. The methods return
 * void, so callers learn of early failures only through the listener.
 */
package app.activation;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstKeyMode;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMessaging;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

/**
 * Implementation of the messaging API.
 */
public final class MessagingImpl implements AstMessaging {
	private static final String LOG_TAG = Logger.tagOf(com.selrira.midapp.ast.sdk.sdkapi.SdkSession.class);
	/**
	 * Receives the end callbacks for commands rejected before they reach native code.
	 */
	private final AstMessagingListener listener;
	/**
	 * A new SdkInterface per instance; every native command goes through it.
	 */
	private final SdkInterface sdkInterface;
	/**
	 * Only its initialization state is read here, to reject commands before the SDK is set up.
	 */
	private final com.selrira.midapp.ast.sdk.sdkapi.SdkSession context;
	/**
	 * Gets an error code through onReport for every locally rejected command, alongside the
	 * listener callback.
	 */
	private final AstSdkListener sdkListener;

	public MessagingImpl(final com.selrira.midapp.ast.sdk.sdkapi.SdkSession context, final AstMessagingListener listener,
			final AstSdkListener sdkListener) {
		super();
		this.sdkInterface = new SdkInterface();
		this.context = context;
		this.listener = listener;
		this.sdkListener = sdkListener;
	}

	@Override
	public final void doCreateIdentity() {
		// Only UNINITIALIZED is rejected; any other state lets the command through to native code.
		if (context.getState() == com.selrira.midapp.ast.sdk.sdkapi.InitializationState.UNINITIALIZED) {
			Logger.LOG.beginEntry(LOG_TAG).append(10564).appendNewline();
			// The identity and public key are null because no command was run.
			listener.onCreateIdentityEnd(AstStatus.INVALID_STATE, null, null);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					com.selrira.midapp.ast.sdk.sdkapi.ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10565).appendNewline();
			return;
		}
		sdkInterface.doCreateIdentity();
	}

	@Override
	public final void doDeleteIdentity() {
		if (context.getState() == com.selrira.midapp.ast.sdk.sdkapi.InitializationState.UNINITIALIZED) {
			Logger.LOG.beginEntry(LOG_TAG).append(10584).appendNewline();
			listener.onDeleteIdentityEnd(AstStatus.INVALID_STATE);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					com.selrira.midapp.ast.sdk.sdkapi.ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10585).appendNewline();
			return;
		}
		sdkInterface.doDeleteIdentity();
	}

	@Override
	public final void doExportIdentity(final AstKeyMode mode, final char[] password) {
		if (context.getState() == com.selrira.midapp.ast.sdk.sdkapi.InitializationState.UNINITIALIZED) {
			Logger.LOG.beginEntry(LOG_TAG).append(10566).appendNewline();
			listener.onExportIdentityEnd(AstStatus.INVALID_STATE, null);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					com.selrira.midapp.ast.sdk.sdkapi.ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10567).appendNewline();
			return;
		}
		try {
			// The checks run in order, key mode then password, and stop at the first failure, so
			// the listener is called once with that check's status.
			SdkVersion.checkKeyMode(mode);
		} catch (SdkCallException e) {
			Logger.LOG.beginEntry(LOG_TAG).append(10568).appendNewline();
			listener.onExportIdentityEnd(e.getStatus(), null);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, e.getError().getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10569).appendNewline();
			return;
		}
		try {
			// Runs only after the key mode has passed, so a bad mode hides any password problem.
			SdkVersion.checkPrintable(password);
		} catch (SdkCallException e) {
			Logger.LOG.beginEntry(LOG_TAG).append(10570).appendNewline();
			listener.onExportIdentityEnd(e.getStatus(), null);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, e.getError().getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10571).appendNewline();
			return;
		}

		// convert char[] to UTF8
		SecureString secureString = new SecureString(password);
		// An SdkApiException from this block is answered with INVALID_PARAMETER and the
		// unsupported-encoding error code instead of being thrown to the caller.
		try {
			Logger.LOG.beginEntry(LOG_TAG).append(10572).appendNewline();
			// The password reaches native code only as UTF-8 bytes from the SecureString, never as
			// the original char array.
			sdkInterface.doExportIdentity(mode.getKey(), secureString.getUtf8Bytes());
			Logger.LOG.beginEntry(LOG_TAG).append(10573).appendNewline();
		} catch (com.selrira.midapp.ast.sdk.sdkapi.SdkApiException e) {
			listener.onExportIdentityEnd(AstStatus.INVALID_PARAMETER, null);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					com.selrira.midapp.ast.sdk.sdkapi.ErrorCode.UNSUPPORTED_SECURE_STRING_ENCODING.getCode());
		} finally {
			// destroy password as soon as possible
			SecureString.destroy(secureString);
		}
	}

	@Override
	public final void doGetCertificates() {
		if (context.getState() == com.selrira.midapp.ast.sdk.sdkapi.InitializationState.UNINITIALIZED) {
			Logger.LOG.beginEntry(LOG_TAG).append(10574).appendNewline();
			listener.onGetCertificatesEnd(AstStatus.INVALID_STATE, null, null, null);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					com.selrira.midapp.ast.sdk.sdkapi.ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10575).appendNewline();
			return;
		}
		// There is no local validation beyond the state check, and the native call takes no
		// arguments.
		sdkInterface.doGetCertificates();
	}

	@Override
	public final void doImport(final AstKeyMode mode, final byte[] encryptedMessage, final char[] password) {
		if (context.getState() == com.selrira.midapp.ast.sdk.sdkapi.InitializationState.UNINITIALIZED) {

			Logger.LOG.beginEntry(LOG_TAG).append(10576).appendNewline();
			listener.onImportEnd(AstStatus.INVALID_STATE);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					com.selrira.midapp.ast.sdk.sdkapi.ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10577).appendNewline();
			return;
		}

		// Uses the same validation sequence as export, but failures go to onImportEnd, which
		// carries only a status.
		try {
			SdkVersion.checkKeyMode(mode);
		} catch (SdkCallException e) {
			Logger.LOG.beginEntry(LOG_TAG).append(10578).appendNewline();
			listener.onImportEnd(e.getStatus());
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, e.getError().getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10579).appendNewline();
			return;
		}
		try {
			SdkVersion.checkPrintable(password);
		} catch (SdkCallException e) {
			Logger.LOG.beginEntry(LOG_TAG).append(10580).appendNewline();
			listener.onImportEnd(e.getStatus());
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, e.getError().getCode());
			Logger.LOG.beginEntry(LOG_TAG).append(10581).appendNewline();
			return;
		}
		// convert char[] to UTF8
		SecureString secureString = new SecureString(password);
		try {
			Logger.LOG.beginEntry(LOG_TAG).append(10582).appendNewline();
			// The encrypted message is passed as given; only the mode and password are validated
			// above.
			sdkInterface.doImport(mode.getKey(), encryptedMessage, secureString.getUtf8Bytes());
			Logger.LOG.beginEntry(LOG_TAG).append(10583).appendNewline();
		} catch (com.selrira.midapp.ast.sdk.sdkapi.SdkApiException e) {
			listener.onExportIdentityEnd(AstStatus.INVALID_PARAMETER, null);
			this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE,
					com.selrira.midapp.ast.sdk.sdkapi.ErrorCode.UNSUPPORTED_SECURE_STRING_ENCODING.getCode());
		} finally {
			// destroy password as soon as possible
			SecureString.destroy(secureString);
		}
	}

}

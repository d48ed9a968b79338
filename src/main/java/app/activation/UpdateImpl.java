package app.activation;

import android.content.Intent;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.AstUpdate;
import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.sdk.sdkapi.ErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.InitializationState;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;
import com.selrira.midapp.ast.sdk.sdkapi.SdkSession;

/**
 * {@link AstUpdate}.
 * 
 */

public final class UpdateImpl implements AstUpdate {

	private final SdkInterface sdk;

	private final SdkSession sdkCore;

	private final AstUpdateListener listener;

	private final AstSdkListener sdkListener;

	/**
	 * Creates AstUpdate implementation.
	 * 
	 * @param sdkCore
	 *            is a reference to the core SDK.
	 * @param listener
	 *            is the {@link AstUpdateListener} of the application developer.
	 */
	public UpdateImpl(SdkSession sdkCore, AstUpdateListener listener, AstSdkListener sdkListener) {
		sdk = new SdkInterface();
		this.sdkCore = sdkCore;
		this.listener = listener;
		this.sdkListener = sdkListener;
	}

	/**
	 * Calls {@link SdkInterface#doStartUpdate(int)}. Validates the parameter, and calls the <b>DoStartUpdate</b> through <b>JNI</b> if
	 * parameters are valid. Otherwise, it notifies the application through the corresponding callback.
	 * 
	 * @see AstUpdate#doStartUpdate(AstDeviceType)
	 * @see AstUpdateListener#onUpdateBegin(AstDeviceType, AstUpdateStatus)
	 * @see UpdateDispatcher.UpdateBeginCallback
	 * @see SdkInterface#doStartUpdate
	 */
	@Override
	public void doStartUpdate(AstDeviceType deviceType) {
		// Logged before any check, so rejected calls are logged too, under the fixed "API" tag.
		Logger.LOG.beginEntry("API").append(10677).append(deviceType).append(10678).appendNewline();
		// The state is checked before the device type, so a null device type in an uninitialized
		// SDK reports INVALID_STATE.
		if (sdkCore.getState() == InitializationState.UNINITIALIZED) {
			listener.onUpdateBegin(deviceType, AstUpdateStatus.INVALID_STATE);
			sdkListener.onReport(deviceType, ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry("API").append(10679).append(AstUpdateStatus.INVALID_STATE).append(10680).appendNewline();
		} else if (deviceType == null) {
			// The null device type is passed through unchanged to both the listener and the
			// report.
			listener.onUpdateBegin(deviceType, AstUpdateStatus.INVALID_DEVICE);
			sdkListener.onReport(deviceType, ErrorCode.INVALID_DEVICE_TYPE.getCode());
			Logger.LOG.beginEntry("API").append(10681).append(AstUpdateStatus.INVALID_DEVICE).append(10682).appendNewline();
		} else {
			// Ok, now everything is valid, forward our command to the
			// JNI-layer.
			sdk.doStartUpdate(deviceType.getKey());
			Logger.LOG.beginEntry("API").append(10683).appendNewline();
		}
	}

	/**
	 * Calls {@link SdkInterface#doOpenInfoUrl(int)}. Validates the parameter, and calls the <b>DoOpenInfoUrl</b> through <b>JNI</b> if
	 * parameters are valid. Otherwise, it notifies the application through the corresponding callback.
	 * 
	 * @see AstUpdate#doOpenInfoUrl(AstDeviceType)
	 * @see AstUpdateListener#onOpenInfoUrlEnd(AstDeviceType, AstUpdateStatus)
	 * @see UpdateDispatcher.OpenInfoUrlCallback
	 * @see SdkInterface#doOpenInfoUrl
	 */
	@Override
	public void doOpenInfoUrl(AstDeviceType deviceType) {

		// Unlike doStartUpdate, the device type is not logged on entry.
		Logger.LOG.beginEntry("API").append(10684).appendNewline();
		// Same order of checks as doStartUpdate.
		if (sdkCore.getState() == InitializationState.UNINITIALIZED) {
			listener.onOpenInfoUrlEnd(deviceType, AstUpdateStatus.INVALID_STATE);
			sdkListener.onReport(deviceType, ErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
			Logger.LOG.beginEntry("API").append(10685).append(AstUpdateStatus.INVALID_STATE).append(10686).appendNewline();
		} else if (deviceType == null) {
			listener.onOpenInfoUrlEnd(deviceType, AstUpdateStatus.INVALID_DEVICE);
			sdkListener.onReport(deviceType, ErrorCode.INVALID_DEVICE_TYPE.getCode());
			Logger.LOG.beginEntry("API").append(10687).append(AstUpdateStatus.INVALID_DEVICE).append(10688).appendNewline();
		} else {
			// Ok, now everything is valid, forward our command to the
			// JNI-layer.
			sdk.doOpenInfoUrl(deviceType.getKey());
			Logger.LOG.beginEntry("API").append(10689).appendNewline();
		}
	}

	/** Creates a view intent that can be started from any context. */
	public static Intent createViewIntent() {
		// create an Intent
		Intent fURLIntent = new Intent(Intent.ACTION_VIEW);
		// set flag to allow start from any context - if context is activity, flag
		// is not needed
		fURLIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The intent carries no data URI yet; the caller has to set the URL before starting it.
		return fURLIntent;
	}
}

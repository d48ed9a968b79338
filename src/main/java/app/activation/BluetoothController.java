/*
 * Controls the Bluetooth adapter for the SDK. create fetches the system adapter and throws if
 * there is none. powerOn enables the adapter, waiting on the state-change conditions held by
 * BluetoothConnection, and records that this controller switched it on. release schedules
 * adapter.disable after the facade's timeout, but only when that flag is set; prepareForConnect
 * and prepareForDiscovery cancel a pending disable.
 */
package app.activation;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.selrira.midapp.ast.sdk.sdkapi.SdkApiException;
import com.selrira.midapp.ast.sdk.sdkapi.SdkContext;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Switches the Bluetooth adapter on for the SDK and, when the SDK switched it on, off again
 * BLUETOOTH_DISABLE_TIMEOUT seconds after release unless it is used again before.
 */
public class BluetoothController {
	/**
	 * Upper bound in seconds for each wait on an adapter state change; a signal ends the wait
	 * earlier.
	 */
	private static final long STATE_CHANGE_TIMEOUT_SECONDS = 10;

	private final AstSdkFacade facade;
	private final ErrorSource errorSource;
	private final BluetoothAdapter adapter;
	// the adapter was switched on by this controller
	private boolean poweredOn;
	private Timer disableTimer;

	private BluetoothController(AstSdkFacade facade, ErrorSource errorSource, BluetoothAdapter adapter) {
		this.facade = facade;
		this.errorSource = errorSource;
		this.adapter = adapter;
	}

	public static BluetoothController create(AstSdkFacade facade, ErrorSource errorSource) throws SdkApiException {
		BluetoothManager manager = (BluetoothManager) SdkContext.INSTANCE.getContext()
				.getSystemService(Context.BLUETOOTH_SERVICE);
		// A missing service and a device without Bluetooth both end in the same exception.
		BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
		if (adapter == null) {
			throw new SdkApiException(errorSource, ErrorCode.DEVICE_ERROR_GENERAL_EXCEPTION.errorId);
		}
		return new BluetoothController(facade, errorSource, adapter);
	}

	public final BluetoothAdapter getAdapter() {
		return adapter;
	}

	public final void setPoweredOn(boolean poweredOn) {
		this.poweredOn = poweredOn;
	}

	public final void powerOn() throws SdkApiException {
		// When the adapter is already on, poweredOn is not set, so release will not switch off an
		// adapter this controller did not enable.
		if (adapter.isEnabled()) {
			return;
		}
		try {
			// an adapter that is still turning off cannot be switched on
			if (adapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
				// Waits at most STATE_CHANGE_TIMEOUT_SECONDS on the shared power-off condition,
				// then tries to enable the adapter in either case.
				BluetoothConnection.powerOffLock.lock();
				try {
					BluetoothConnection.powerOffCondition.await(STATE_CHANGE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
				} finally {
					BluetoothConnection.powerOffLock.unlock();
				}
			}
			BluetoothConnection.powerOnLock.lock();
			try {
				// enable returns false when the request could not be started. In that case there
				// is no wait, and the check below throws.
				if (adapter.enable()) {
					BluetoothConnection.powerOnCondition.await(STATE_CHANGE_TIMEOUT_SECONDS, TimeUnit.SECONDS);
				}
			} finally {
				BluetoothConnection.powerOnLock.unlock();
			}
		} catch (InterruptedException e) {
			throw new SdkApiException(e, errorSource, ErrorCode.DEVICE_ERROR_GENERAL_EXCEPTION.errorId);
		}
		// Covers both a timed-out wait and an enable request that did not take effect.
		if (!adapter.isEnabled()) {
			throw new SdkApiException(errorSource, ErrorCode.DEVICE_ERROR_GENERAL_EXCEPTION.errorId);
		}
		poweredOn = true;
	}

	public final void prepareForConnect() {
		cancelDisable();
	}

	public final void prepareForDiscovery() {
		cancelDisable();
	}

	public final boolean isReady() {
		return adapter.isEnabled();
	}

	public final void release() {
		cancelDisable();
		// Leaves the adapter on when this controller did not switch it on.
		if (!poweredOn) {
			return;
		}
		int seconds;
		try {
			seconds = facade.getBluetoothDisableTimeout();
		} catch (SdkApiException e) {
			// Without a timeout setting, no disable is scheduled and the adapter stays on.
			return;
		}
		// A daemon timer, so it does not keep the process alive. Example: a timeout of 30
		// schedules the disable 30000 ms after release.
		disableTimer = new Timer(true);
		disableTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				adapter.disable();
			}
		}, TimeUnit.SECONDS.toMillis(seconds));
	}

	/**
	 * Called at the start of each use and of release, so at most one disable is pending at a time.
	 */
	private void cancelDisable() {
		if (disableTimer != null) {
			disableTimer.cancel();
			disableTimer = null;
		}
	}
}

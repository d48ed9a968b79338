package app.activation;

/**
 * Only CONNECTED counts as connected, and transceive refuses UNINITIALIZED, UNCONNECTED and
 * FINAL_STATE.
 */
public enum ConnectionState {
	UNINITIALIZED, // after creation of bluetoothconnection object, before invoking the method initialize()
	UNCONNECTED,
	PAIRING,
	CONNECTING,
	CONNECTED,
	FINAL_STATE // error state, set when an alert is raised
}

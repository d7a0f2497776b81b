package headset;

import android.bluetooth.le.ScanCallback;

/**
 * Stand-in for the BlueParrott SDK's BLE scan callback (the SDK is not served): HeadsetConnection
 * only stops scans with it; no scan is started here, so it receives nothing.
 */
public final class BleScanCallback extends ScanCallback {
	private final HeadsetConnection connection;

	public BleScanCallback(HeadsetConnection connection) {
		this.connection = connection;
	}
}

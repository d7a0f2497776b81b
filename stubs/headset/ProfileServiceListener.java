package headset;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

/**
 * Stand-in for the BlueParrott SDK's headset profile listener (the SDK is not served): once the
 * system hands over the headset profile, it picks the connected headset (HeadsetConnection's
 * findHeadsetDevice) and connects to its GATT service; with no headset connected it reports
 * failure 5 ("No Headset Connected").
 */
public final class ProfileServiceListener implements BluetoothProfile.ServiceListener {
	private final HeadsetConnection connection;

	public ProfileServiceListener(HeadsetConnection connection) {
		this.connection = connection;
	}

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		connection.headsetProxy = (BluetoothHeadset) proxy;
		BluetoothDevice device = connection.findHeadsetDevice(profile, proxy);
		if (device == null) {
			connection.setState(0);
			connection.listener.onConnectFailure(5);
			return;
		}
		connection.bluetoothDevice = device;
		connection.bleConnect(device);
	}

	@Override
	public void onServiceDisconnected(int profile) {
	}
}

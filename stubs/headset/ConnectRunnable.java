package headset;

/**
 * Stand-in for the BlueParrott SDK's connect step (the SDK is not served): HeadsetConnection.connect
 * posts it to the main thread; it starts the connection over BLE.
 */
public final class ConnectRunnable implements Runnable {
	private final HeadsetConnection connection;

	public ConnectRunnable(HeadsetConnection connection) {
		this.connection = connection;
	}

	@Override
	public void run() {
		connection.startBleConnect();
	}
}

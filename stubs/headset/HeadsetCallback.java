package headset;

/**
 * Stand-in for the BlueParrott SDK's headset interface (the SDK is not served): the members
 * BlueParrottSdkWrapper calls on the headset that HeadsetConnection drives.
 */
public interface HeadsetCallback {
	boolean isConnected();

	/** 0 idle, 1 connecting, 2 connected, 3 disconnecting. */
	int getConnectedState();

	void connect();

	void scheduleDisconnect();

	boolean isSdkModeEnabled();

	/** Puts the headset's button in SDK mode, so its presses come to the listeners. */
	void setSdkEnabled();

	void addListener(HeadsetEventListener listener);

	void removeListener(HeadsetEventListener listener);
}

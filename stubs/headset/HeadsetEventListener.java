package headset;

/**
 * Stand-in for the BlueParrott SDK's headset listener (the SDK is not served): the events
 * HeadsetConnection reports; each does nothing unless overridden.
 */
public abstract class HeadsetEventListener {
	public void onConnect() {}

	public void onDisconnect() {}

	public void onConnectProgress(int status) {}

	public void onConnectFailure(int error) {}

	public void onModeUpdate() {}

	public void onModeUpdateFailure(int error) {}

	public void onValuesRead() {}

	public void onEnterpriseValuesRead() {}

	public void onButtonDown(int id) {}

	public void onButtonUp(int id) {}

	public void onTap(int id) {}

	public void onDoubleTap(int id) {}

	public void onLongPress(int id) {}

	public void onProximityChange(int proximity) {}
}

package headset;

import http.RequestCallbacks;

/**
 * Response from the device stat request; nothing depends on it.
 */
public final class DeviceStatResponseListener implements RequestCallbacks.ResultListener {
	@Override
	public final void onResult(Object response) {
		// the response is not used
	}
}

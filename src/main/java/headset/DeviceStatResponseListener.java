package headset;

import com.android.volley.Response;

/**
 * Response from the device stat request; nothing depends on it.
 */
public final class DeviceStatResponseListener implements Response.Listener<Object> {
	@Override
	public final void onResponse(Object response) {
		// the response is not used
	}
}

package headset;

import com.android.volley.VolleyError;

import http.RequestCallbacks;

/**
 * Stat delivery failures have no effect on the connection.
 */
public final class DeviceStatErrorListener implements RequestCallbacks.FailureListener {
	@Override
	public final void onFailure(VolleyError error) {
		// errors are ignored
	}
}

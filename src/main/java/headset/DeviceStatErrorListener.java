/*
 * Receives Volley failures for device stat posts and does nothing with them.
 */
package headset;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class DeviceStatErrorListener implements Response.ErrorListener {
	@Override
	public final void onErrorResponse(VolleyError error) {
		// errors are ignored
	}
}

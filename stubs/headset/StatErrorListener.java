package headset;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Stand-in for the BlueParrott SDK's error listener of the app stat request (the SDK is not
 * served); a failed stat has no effect on the connection.
 */
public final class StatErrorListener implements Response.ErrorListener {
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}

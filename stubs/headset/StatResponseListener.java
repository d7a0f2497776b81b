package headset;

import com.android.volley.Response;

/**
 * Stand-in for the BlueParrott SDK's answer listener of the app stat request (the SDK is not
 * served); nothing depends on the answer.
 */
public final class StatResponseListener implements Response.Listener<Object> {
	@Override
	public void onResponse(Object response) {
	}
}

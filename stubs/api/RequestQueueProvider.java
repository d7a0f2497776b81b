package api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Stand-in for the BlueParrott SDK's request queue holder (the SDK is not served): one Volley queue
 * for the application.
 */
public final class RequestQueueProvider {
	private static RequestQueueProvider instance;
	private final RequestQueue queue;

	private RequestQueueProvider(Context context) {
		queue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized RequestQueueProvider getInstance(Context context) {
		if (instance == null) {
			instance = new RequestQueueProvider(context);
		}
		return instance;
	}

	public <T> void enqueue(Request<T> request) {
		queue.add(request);
	}
}

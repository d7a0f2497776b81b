package api;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

/**
 * Stand-in for the BlueParrott SDK's stat request (the SDK is not served): a Volley POST of a JSON
 * body whose answer is handed over as text.
 */
public final class JsonStatRequest extends JsonRequest<Object> {
	public JsonStatRequest(String url, JSONObject body, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		super(Request.Method.POST, url, body.toString(), listener, errorListener);
	}

	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {
		return Response.success((Object) new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
	}
}

/*
 * Callback contract for an HTTP request: either one response call with the status, the caching and
 * rate-limit headers and the body, or one failure call with a worker key and a message.
 */
package app.mapbox.http;

/** Handle a response from the server. */
public interface HttpResponseListener {

    void onResponse(
            final int code,
            final String etag,
            final String modified,
            final String cacheControl,
            final String expires,
            final String retryAfter,
            final String xRateLimitReset,
            final byte[] body);

    void handleFailure(int workerKey, String message);

}

/*
 * Callback with a single no-argument method, onCompleted, that passes back no result or error.
 */
package app.device;

public interface CompletionCallback {

    void onCompleted();
}

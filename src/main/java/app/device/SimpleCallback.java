/*
 * Callback with a single no-argument method, onResult, that passes no value back.
 */
package app.device;

public interface SimpleCallback {

    void onResult();
}

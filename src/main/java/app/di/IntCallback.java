/*
 * Callback that reports an int code either as a failure or as a retry.
 */
package app.di;

public interface IntCallback {
    void onFailure(int code);

    void onRetry(int code);
}

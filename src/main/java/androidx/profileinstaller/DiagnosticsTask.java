/*
 * Wraps one diagnostics result as a Runnable so it can be posted to a handler or executor and
 * delivered later.
 */
package androidx.profileinstaller;

/**
 * Forwards a code and its data to a diagnostics callback.
 */
public final class DiagnosticsTask implements Runnable {

    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int code;
    public final Object data;

    public DiagnosticsTask(ProfileInstaller.DiagnosticsCallback callback, int code, Object data) {
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        // Passes the stored code and data through unchanged, and throws NullPointerException if no
        // callback was given.
        callback.onResultReceived(code, data);
    }

}

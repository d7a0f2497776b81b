package debug;

import android.util.Log;

/**
 * Debug log of the HLS streaming classes (for example the npt range of a resume or seek).
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}

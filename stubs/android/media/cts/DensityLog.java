package android.media.cts;

import app.capture.TaggedLogger;

/**
 * Stand-in for a log helper of the Android CTS media test classes (android.media.cts, not in
 * android-all): appends the density to the message begun by the caller and logs it.
 */
public final class DensityLog {
    public static void debug(StringBuilder message, int densityDpi, TaggedLogger log) {
        log.debug(message.append(densityDpi).toString());
    }
}

package app.covert.ui;

import android.content.Intent;

import app.analytics.Logger2;
import app.util.IntentUtils;

/**
 * Formats Intent into String and prints it with {@link Logger2}.
 */
public final class IntentLogger {
    /**
     * Appends the formatted intent to sb, so callers can put a prefix in it first. The log tag is
     * from.
     */
    public static void logIntent(Intent intent, StringBuilder sb, String from) {
        sb.append(IntentUtils.intentToString(intent));
        Logger2.debug(from, sb.toString());
    }

    /** The same, with the prefix given as text. */
    public static void logIntent(Intent intent, String prefix, String from) {
        logIntent(intent, new StringBuilder(prefix), from);
    }
}

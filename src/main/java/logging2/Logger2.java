/*
 * DEBUG_LEVELS is a raw EnumSet holding only DEBUG, and log discards every message.
 */
package logging2;

import java.util.EnumSet;

public final class Logger2 {
    public static final EnumSet DEBUG_LEVELS;

    // No-op
    public static void log(String message) {
    }

    static {
        EnumSet enumSet = EnumSet.of(LogLevel.DEBUG);
        DEBUG_LEVELS = enumSet;
    }
}

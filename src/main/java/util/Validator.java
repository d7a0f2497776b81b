package util;

/**
 * Argument checks of the beacon region and device classes: each throws IllegalArgumentException
 * with the given message.
 */
public final class Validator {

    private Validator() {
    }

    public static void notNull(Object reference, String message) {
        if (reference == null) throw new IllegalArgumentException(message);
    }

    public static void require(boolean condition, String message) {
        if (!condition) throw new IllegalArgumentException(message);
    }
}

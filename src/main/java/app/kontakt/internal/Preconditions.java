package app.kontakt.internal;

/**
 * Argument check of the beacon helpers: throws NullPointerException with the given message.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }

    /**
     * Throws IllegalArgumentException with the given message when the expression is false.
     */
    public static void checkArgument(boolean expression, String message) {
        if (!expression) throw new IllegalArgumentException(message);
    }
}

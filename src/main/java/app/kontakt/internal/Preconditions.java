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
}

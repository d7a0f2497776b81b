package app.capture;

/**
 * Told about the state of a camera pipeline; every method does nothing unless overridden.
 */
public interface StateCallback {
    /** The camera could not be opened or its preview could not be started. */
    default void onError() {}
}

package app.net;

public interface EventSink {

    /**
     * Receives the events parsed from the stream, one call per event.
     */
    void onComment(String comment);

    void onOpen();

    void onClose();

    void onMessage(String event, DebugLog message);

    void onError(Throwable error);
}

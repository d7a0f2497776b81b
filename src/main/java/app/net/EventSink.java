/*
 * Declares the callbacks a server-sent event stream delivers: comment, open, close, message,
 * error.
 */
package app.net;

import com.launchdarkly.eventsource.MessageEvent;

public interface EventSink {

    void onComment(String comment);

    void onOpen();

    void onClose();

    void onMessage(String event, MessageEvent message);

    void onError(Throwable error);
}

/*
 * Turns server-sent event lines, fed one at a time to processLine, into sink callbacks. Data,
 * event type and id accumulate in mutable fields across calls until a blank line dispatches one
 * message and resets data and type. The last event id and any retry delay are also written into
 * the shared FrameData retryState, which the constructor's view model must be.
 */
package app.net;

import java.net.URI;
import java.util.regex.Pattern;

/** Parses the lines of a server-sent event stream and forwards the events to a sink. */
public final class EventStreamParser {
    /**
     * Only plain unsigned digit strings are accepted as retry values; anything else is ignored.
     */
    public static final Pattern DIGITS_PATTERN = Pattern.compile("^[\\d]+$");
    /**
     * Collects the data lines of the event in progress, each followed by a newline.
     */
    public StringBuffer dataBuffer = new StringBuffer();
    public String eventType;
    public final EventSink sink;
    public String lastEventId;
    public final WelsaFenViewModel retryState;
    public final URI uri;

    public EventStreamParser(URI uri, EventSink eventSink, WelsaFenViewModel welsaFenViewModel) {
        // An event without an "event" field is delivered as "message".
        this.eventType = "message";
        this.sink = eventSink;
        this.uri = uri;
        this.retryState = welsaFenViewModel;
    }

    public final void processField(String field, String value) {
        if ("data".equals(field)) {
            this.dataBuffer.append(value).append("\n");
        } else if ("id".equals(field)) {
            this.lastEventId = value;
        } else if ("event".equals(field)) {
            this.eventType = value;
        } else if ("retry".equals(field) && DIGITS_PATTERN.matcher(value).matches()) {
            WelsaFenViewModel welsaFenViewModel = this.retryState;
            long parseLong = Long.parseLong(value);
            // The retry delay is stored on the shared state, so retryState must be a FrameData or
            // this cast throws ClassCastException.
            FrameData frameData = (FrameData) welsaFenViewModel;
            frameData.reconnectTime = parseLong;
        }
    }

    public final void processLine(String line) {
        // A blank or whitespace-only line ends the event; with no data collected nothing is
        // dispatched and the event type is left as is.
        if (line.trim().isEmpty()) {
            if (this.dataBuffer.length() != 0) {
                String data = this.dataBuffer.toString();
                if (data.endsWith("\n")) {
                    // Removes only the newline after the last data line; e.g. "data: a" then
                    // "data: b" gives "a\nb".
                    data = data.substring(0, data.length() - 1);
                }
                String eventId = this.lastEventId;
                DebugLog message = new DebugLog(data, eventId, this.uri);
                FrameData frameData = (FrameData) this.retryState;
                // The id is copied into the shared state before dispatch so it is recorded even if
                // the sink throws.
                frameData.lastEventId = eventId;
                try {
                    this.sink.onMessage(this.eventType, message);
                } catch (Exception e) {
                    // A failure in the sink's message handler is passed to its onError instead of
                    // ending parsing.
                    this.sink.onError(e);
                }
                // Only data and type reset; lastEventId carries over to later events that set no
                // id.
                this.dataBuffer = new StringBuffer();
                this.eventType = "message";
            }
        } else if (line.startsWith(":")) {
            // Lines starting with a colon are comments; the text after it is trimmed and sent to
            // onComment.
            String comment = line.substring(1).trim();
            try {
                this.sink.onComment(comment);
            } catch (Exception e2) {
                this.sink.onError(e2);
            }
        } else {
            int colon = line.indexOf(":");
            if (colon == -1) {
                // A line without a colon is a field name with an empty value; e.g. "data" adds an
                // empty data line.
                processField(line.trim(), "");
                return;
            }
            String field = line.substring(0, colon);
            String value = line.substring(colon + 1);
            if (!value.isEmpty() && value.charAt(0) == ' ') {
                // Only one leading space is removed; e.g. "data:  x" yields the value " x".
                value = value.replaceFirst(" ", "");
            }
            processField(field, value);
        }
    }
}

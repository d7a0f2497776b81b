package app.wear

import com.google.android.gms.wearable.DataEvent

/**
 * Lazy log message of a channel event from the watch: the event type, the item path and the value read;
 * built only when invoked.
 */
class DataChangedChannelMessage(val event: DataEvent, val value: Int) : () -> Any {
    override operator fun invoke(): Any {
        return StringBuilder("onDataChanged channel type=")
            .append(event.type)
            .append(" path=")
            .append(event.dataItem.uri.path)
            .append(" v=")
            .append(value)
            .toString()
    }
}

package app.wear

import com.google.android.gms.wearable.DataEvent

/**
 * Lazy log message of a ptt event from the watch: the event type, the item path and the value read;
 * built only when invoked.
 */
class DataChangedTypeMessage(val event: DataEvent, val value: Boolean) : () -> Any {
    override operator fun invoke(): Any {
        return StringBuilder("onDataChanged ptt type=")
            .append(event.type)
            .append(" path=")
            .append(event.dataItem.uri.path)
            .append(" v=")
            .append(value)
            .toString()
    }
}

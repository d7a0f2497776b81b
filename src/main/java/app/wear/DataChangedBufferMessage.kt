package app.wear

import com.google.android.gms.wearable.DataEventBuffer

/**
 * Lazy log message of a batch of data events from the watch; built only when invoked.
 */
class DataChangedBufferMessage(val dataEvents: DataEventBuffer) : () -> Any {
    override operator fun invoke(): Any {
        return StringBuilder("onDataChanged count=")
            .append(dataEvents.count)
            .toString()
    }
}

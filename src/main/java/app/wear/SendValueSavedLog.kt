package app.wear

import com.google.android.gms.wearable.DataItem
import unnamed.LogBuilder

/**
 * Deferred message for a successful single-value write.
 */
class SendValueSavedLog(val item: DataItem) : () -> Any {
    override operator fun invoke(): Any {
        return LogBuilder.start("sendValue saved=").append(item).toString()
    }
}

package app.wear

import com.google.android.gms.wearable.DataItem
import unnamed.LogBuilder

/**
 * Deferred message for a successful multi-value write.
 */
class SendValuesSavedLog(val item: DataItem) : () -> Any {
    override operator fun invoke(): Any {
        return LogBuilder.start("sendValues saved=").append(item).toString()
    }
}

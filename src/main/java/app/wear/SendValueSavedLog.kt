/*
 * Lazily builds a "sendValue saved" log text from the stored DataItem when invoked.
 */
package app.wear

import com.google.android.gms.wearable.DataItem

class SendValueSavedLog(val item: DataItem) : () -> Any {
    override operator fun invoke(): Any {
        return StringBuilder("sendValue saved=").append(item).toString()
    }
}

/*
 * Lazily builds a "sendValues saved" log text from the stored DataItem when invoked.
 */
package app.wear

import com.google.android.gms.wearable.DataItem

class SendValuesSavedLog(val item: DataItem) : () -> Any {
    override operator fun invoke(): Any {
        return StringBuilder("sendValues saved=").append(item).toString()
    }
}

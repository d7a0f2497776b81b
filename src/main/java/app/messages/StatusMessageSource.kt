/*
 * Declares read access to status messages: JSON text or entity by id, and all as a stream.
 */
package app.messages

import statusmessage.StatusMessageEntity
import org.json.JSONException
import io.reactivex.Observable

interface StatusMessageSource {
    @Throws(JSONException::class)
    fun getText(id: Int): String
    operator fun get(id: Int): StatusMessageEntity
    fun getAll(): Observable<List<StatusMessageEntity>>
}

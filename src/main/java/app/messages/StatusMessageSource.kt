package app.messages

import cq.l_2
import org.json.me.JSONException
import statusmessage.StatusMessageEntity

/**
 * Read access to status messages by id, plus a stream of the full list.
 */
interface StatusMessageSource {
    @Throws(JSONException::class)
    fun getText(id: Int): String
    operator fun get(id: Int): StatusMessageEntity
    fun getAll(): l_2<List<StatusMessageEntity>>
}

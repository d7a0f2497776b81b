/*
 * Keeps status messages in an in-memory list. setAll replaces the whole contents in the given
 * order, and get returns the first item whose id matches. Both methods synchronise on the
 * instance.
 */
package statusmessages

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.status_message.dto.StatusMessageDto

class StatusMessageCache : StatusMessageStore {

    private val items: MutableList<StatusMessageDto> = ArrayList()

    init {
        AutoTagLogger.debug { "init" }
    }

    @Synchronized
    override fun setAll(stm: List<StatusMessageDto>) {
        AutoTagLogger.debug { "put size=" + stm.size }
        items.clear()
        items.addAll(stm)
    }

    @Synchronized
    override fun get(id: Int) = id.let {
        AutoTagLogger.debug {"get id=$id" }
        // Throws NoSuchElementException when no item has the id, for example before any setAll.
        items.first { stm ->
            AutoTagLogger.debug {"get stm=$stm" }
            stm.id == id
        }
    }
}

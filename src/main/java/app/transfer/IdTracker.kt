package app.transfer

import java.util.concurrent.ConcurrentHashMap

/**
 * Ids of the notifications currently shown; release drops an id once its notification is gone.
 */
class IdTracker {
    private val ids: MutableSet<Int> = ConcurrentHashMap.newKeySet()

    fun release(id: Int) {
        ids.remove(id)
    }
}

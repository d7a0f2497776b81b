package app.ambient

import java.util.concurrent.ConcurrentHashMap

/**
 * The missed-call notifier's record of posted notification ids and their journal entries: a map
 * over a [ConcurrentHashMap], so the journal callbacks may read and change it from any thread.
 */
class ObservableConcurrentMap<K : Any, V : Any>(
    private val map: ConcurrentHashMap<K, V>
) : MutableMap<K, V> by map {
    override fun toString(): String = map.toString()
}

/*
 * Holds one session's listeners, handles, keys and pending items, and indexes each registered
 * Handle by a cache key built from its key spec. Identity comes only from a random instanceId made
 * at construction, so separately built registries never compare equal, even with identical
 * contents.
 */
package os

import handles.Handle
import handles.Listener
import app.chat2.CacheKeys
import keys.Key
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

class SessionRegistry(
    val enabled: Boolean = false,
) {
    val instanceId: String = UUID.randomUUID().toString()

    var observers: HashSet<Listener<*>> = hashSetOf()
    val handlersByKey: HashMap<String, Handle<*>> = hashMapOf()
    val subscribers: HashSet<Key> = hashSetOf()
    val pendingItems: ArrayList<Any> = arrayListOf()

    /**
     * A later handle with the same key type, name and scope replaces the earlier one under that
     * key.
     */
    fun register(handle: Handle<*>) {
        val spec = handle.keySpec
        val key = CacheKeys.mappingKey(spec.keyType, spec.keyName, spec.keyScope)
        handlersByKey[key] = handle
    }

    /**
     * Only instanceId is compared, so adding or removing contents never changes equality or the
     * hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as SessionRegistry

        if (instanceId != other.instanceId) return false

        return true
    }

    override fun hashCode(): Int {
        return instanceId.hashCode()
    }
}

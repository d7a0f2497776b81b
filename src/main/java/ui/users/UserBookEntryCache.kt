package ui.users

import app.di.AppComponentHolder
import app.provider.UserManager
import app.store.DatabaseSessionSource
import com.norvivex.flex.service.managers.store.model.UserBookEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache for UserBookEntry.
 */
class UserBookEntryCache(val database: DatabaseSessionSource?) {
    /**
     * Falls back to -1 when there is no user manager or current user, and queries then use -1 as
     * the owner.
     */
    private val currentUserId = AppComponentHolder.getModule(UserManager::class.java)?.currentUser?.userId
            ?: -1

    /** The owner of every entry this cache holds (the current user, or -1). */
    val ownerId: Int
        get() = currentUserId

    /**
     * Loaded once at construction; findEntry queries the database again instead of reading this
     * map.
     */
    val entriesById = run {
        val loadedEntries = loadEntries()
        ConcurrentHashMap<Int, UserBookEntry>(loadedEntries)
    }

    private fun loadEntries(): Map<Int, UserBookEntry> {
        // Without a database or session the cache starts empty.
        val session = database?.session ?: return emptyMap()
        val query = session.query(UserBookEntry::class.java)
        query.withSelection(UserBookEntry.getEntriesForOwnerQString(currentUserId))
        // Entries with a null entryUserId share key -1, and for duplicate keys the last entry
        // wins.
        return query.list().associateBy { it.entryUserId ?: -1 }
    }

    /**
     * The entry already stored for this owner and user, if any; AddToBookCallback builds and saves
     * a new one when this returns null.
     */
    fun add(entryUserId: Int): UserBookEntry? = findEntry(entryUserId)

    fun findEntry(entryUserId: Int): UserBookEntry? {
        // Returns null when no session is available, the same as when nothing matches.
        val session = database?.session ?: return null
        val query = session.query(UserBookEntry::class.java)
        query.withSelection(UserBookEntry.getEntryQString(currentUserId, entryUserId))
        return query.list().firstOrNull()
    }
}

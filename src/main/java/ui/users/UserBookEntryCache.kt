package ui.users

import app.di.AppComponentHolder
import app.provider.UserManager
import app.store.DatabaseSessionSource
import com.norvivex.flex.service.managers.store.model.UserBookEntry
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory cache for UserBookEntry.
 */
internal class UserBookEntryCache(private val database: DatabaseSessionSource?) {
    /**
     * Falls back to -1 when there is no user manager or current user, and queries then use -1 as
     * the owner.
     */
    private val currentUserId = AppComponentHolder.getModule(UserManager::class.java)?.currentUser?.userId
            ?: -1

    /**
     * Loaded once at construction; findEntry queries the database again instead of reading this
     * map.
     */
    private val entries = run {
        val loadedEntries = loadEntries()
        ConcurrentHashMap<Int, UserBookEntry>(loadedEntries)
    }

    private fun loadEntries(): Map<Int, UserBookEntry> {
        // Without a database or session the cache starts empty.
        val session = database?.getSession() ?: return emptyMap()
        val query = yr.e_2.b_2(UserBookEntry::class.java, session)
        query.c = UserBookEntry.getEntriesForOwnerQString(currentUserId)
        query.d = emptyArray()
        // Entries with a null entryUserId share key -1, and for duplicate keys the last entry
        // wins.
        return query.c().associateBy { it.entryUserId ?: -1 }
    }

    fun findEntry(entryUserId: Int): UserBookEntry? {
        // Returns null when no session is available, the same as when nothing matches.
        val session = database?.getSession() ?: return null
        val query = yr.e_2.b_2(UserBookEntry::class.java, session)
        query.c = UserBookEntry.getEntryQString(currentUserId, entryUserId)
        query.d = emptyArray()
        return query.c().firstOrNull()
    }
}

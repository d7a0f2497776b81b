/*
 * Implements the shortcut store on a nullable database session source; when the source or its
 * session is null, each operation returns 0, null or an empty list, or does nothing. Updates build
 * ContentValues and hand them to the session. Listing, bulk removal and the add-or-update lookup
 * only touch rows whose ownerUserUuid equals the user session's displayName().
 */
package app.messages

import app.analytics.AutoTagLogger
import android.content.ContentValues
import android.database.sqlite.SQLiteException
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import app.store.DatabaseSessionSource
import app.fileio.UserNameProvider

class ShortcutStoreImpl(
    private val database: DatabaseSessionSource?,
    private val userSession: UserNameProvider
) : ShortcutStore {

    override fun exists(shortcutId: Long): Boolean {
        // True only when a session exists and get finds a shortcut for this id.
        return database?.session?.get(StatusMessageShortcut::class.java, shortcutId) != null
    }

    override fun updatePosition(shortcutId: Long, position: Int): Int {
        val session = database?.session
        return if (session != null) {
            val values = ContentValues().apply {
                // No selection is passed to update; the target id travels in the values next to
                // the new position.
                put("_id", shortcutId)
                put("position", position)
            }
            return session.update(StatusMessageShortcut::class.java, values)
        } else {
            0
        }
    }

    override fun removeAllForCurrentUser() {
        database?.session?.let { session ->

            val itemsDeleted = session.delete(
                StatusMessageShortcut::class.java, "ownerUserUuid = ?", userSession.displayName()
            )
            AutoTagLogger.verbose { "removeAllForCurrentUser: items deleted=$itemsDeleted" }
        }
    }

    override fun updateTitle(statusMessageId: Int, title: String): Int =
        database?.session?.let { session ->
            val values = ContentValues().apply {
                put("title", title)
            }
            // Matches by statusMessageId with no owner filter, so every row holding that id is
            // retitled; the row count is returned.
            return session.update(
                StatusMessageShortcut::class.java,
                values,
                "statusMessageId='$statusMessageId'"
            )
        } ?: 0

    override fun updateColor(statusMessageId: Int, color: String): Int =
        database?.session?.let { session ->
            val values = ContentValues().apply {
                put("color", color)
            }
            // Same matching as updateTitle: every row with this statusMessageId gets the color.
            return session.update(
                StatusMessageShortcut::class.java,
                values,
                "statusMessageId='$statusMessageId'"
            )
        } ?: 0

    override fun updateShortlisted(shortcutId: Long, shortlisted: Boolean): Int {
        val session = database?.session
        return if (session != null) {
            val values = ContentValues().apply {
                // As in updatePosition, the id goes in the values and no selection is passed.
                put("_id", shortcutId)
                put("shortlisted", shortlisted)
            }
            return session.update(StatusMessageShortcut::class.java, values)
        } else {
            0
        }
    }

    override fun getById(shortcutId: Long): StatusMessageShortcut? {
        val session = database?.session
        return if (session != null) {
            session.get(StatusMessageShortcut::class.java, shortcutId)
        } else {
            null
        }
    }

    override fun getAll(): List<StatusMessageShortcut> {
        val session = database?.session
        return if (session != null) {
            val query = session.query(StatusMessageShortcut::class.java)
                .withSelection("ownerUserUuid = ?", userSession.displayName())

            // Returns a mutable copy of the query result for the current user's rows.
            query.list().toMutableList()
        } else {
            emptyList()
        }
    }

    override fun addOrUpdate(shortcut: StatusMessageShortcut) {
        // Throws NullPointerException when the shortcut has no statusMessageId, before any
        // database access.
        val statusMessageId = shortcut.statusMessageId!!

        val item: StatusMessageShortcut? = database?.session?.let { session ->
            try {
                val query = session.query(StatusMessageShortcut::class.java)
                    .withSelection("statusMessageId = ? AND " +
                        "ownerUserUuid = ?", statusMessageId.toString(), userSession.displayName())

                // Only the first row for this message id and owner is compared; a SQLiteException
                // is logged and yields null, which leads to a put.
                query.list().firstOrNull()

            } catch (ex: SQLiteException) {
                AutoTagLogger.warn { "get failed: ${ex.message}" }
                null
            }

        }

        AutoTagLogger.debug { "addOrUpdate $item" }
        when (item) {
            // The session is fetched again for each put, so a null source or session here skips
            // the write.
            null -> database?.session?.put(shortcut)
            else -> {
                // An existing row is rewritten only when equals reports a difference, so an
                // identical shortcut causes no write.
                if (shortcut != item) {
                    AutoTagLogger.debug { "addOrUpdate not eq" }
                    database?.session?.put(shortcut)
                }
            }
        }
    }
}

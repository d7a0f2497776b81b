/*
 * Declares storage operations for StatusMessageShortcut records: existence checks and lookup by
 * id, single-field updates that return an affected count, listing, bulk removal and add-or-update.
 */
package app.messages

import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut

interface ShortcutStore {

    fun exists(shortcutId: Long): Boolean

    fun updatePosition(shortcutId: Long, position: Int): Int

    fun removeAllForCurrentUser()

    fun updateTitle(id: Int, title: String): Int

    fun updateColor(id: Int, color: String): Int

    fun updateShortlisted(shortcutId: Long, shortlisted: Boolean): Int

    fun getById(shortcutId: Long): StatusMessageShortcut?

    fun getAll(): List<StatusMessageShortcut>

    fun addOrUpdate(shortcut: StatusMessageShortcut)

}

/*
 * Declares storage operations for communication preset shortcuts: lookup by id, listing,
 * insert-or-update, changing a position, and deleting one row or all rows.
 */
package app.communication.shortcut

import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut

interface PresetShortcutDao {
    fun deleteById(id: Long): Boolean

    fun updatePosition(id: Long, position: Int): Int

    fun removeAll()

    fun getById(id: Long): CommunicationPresetShortcut?

    fun getAll(): List<CommunicationPresetShortcut>

    fun addOrUpdate(shortcut: CommunicationPresetShortcut)
}

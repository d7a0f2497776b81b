/*
 * Reassigns every stored preset shortcut, shortcut selector and status message shortcut to a new
 * owner UUID. For each of the three entity types it loads all rows through Cupboard, sets
 * ownerUserUuid on each object in place, and writes the list back with put.
 */
package app.shortcuts3

import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import com.norvivex.flex.service.managers.store.model.ShortcutSelector
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import nl.qbusict.cupboard.CupboardFactory.cupboard

class OwnershipMigrator(private val receiver: KoinTableSchema) : (String) -> Unit {
    override fun invoke(newOwnerUuid: String) {
        val localDb = cupboard().withDatabase(receiver.database)

        val presetShortcuts = localDb.query(
            CommunicationPresetShortcut::class.java
        )
            .list()
            .map { it.apply {
                ownerUserUuid = newOwnerUuid
            } }
        // Each type is written by its own put call, and no transaction wraps them here. If a later
        // step throws, the types already written keep the new owner.
        localDb.put(presetShortcuts)
        val shortcutSelectors = localDb.query(
            ShortcutSelector::class.java
        )
            .list()
            .map { it.apply { ownerUserUuid = newOwnerUuid } }
        localDb.put(shortcutSelectors)

        val statusMessageShortcuts = localDb.query(
            StatusMessageShortcut::class.java
        )
            .list()
            .map { it.apply { ownerUserUuid = newOwnerUuid } }
        localDb.put(statusMessageShortcuts)
    }
}

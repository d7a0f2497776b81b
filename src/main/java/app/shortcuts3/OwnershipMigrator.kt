package app.shortcuts3

import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import com.norvivex.flex.service.managers.store.model.ShortcutSelector
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut

class OwnershipMigrator(private val receiver: KoinTableSchema) : (String) -> Unit {
    /**
     * Reassigns every preset shortcut, shortcut selector and status message shortcut to
     * newOwnerUuid, whatever its previous owner.
     */
    override fun invoke(newOwnerUuid: String) {
        val localDb = yr.e_2(yr.d_2.a, receiver.database)

        val presetShortcuts = yr.e_2.b_2(
            CommunicationPresetShortcut::class.java,
            localDb
        )
            .b()
            .map { it.apply {
                ownerUserUuid = newOwnerUuid
            } }
        localDb.h(presetShortcuts)
        val shortcutSelectors = yr.e_2.b_2(
            ShortcutSelector::class.java,
            localDb
        )
            .b()
            .map { it.apply { ownerUserUuid = newOwnerUuid } }
        localDb.h(shortcutSelectors)

        val statusMessageShortcuts = yr.e_2.b_2(
            StatusMessageShortcut::class.java,
            localDb
        )
            .b()
            .map { it.apply { ownerUserUuid = newOwnerUuid } }
        localDb.h(statusMessageShortcuts)
    }
}

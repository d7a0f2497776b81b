/*
 * Toggles whether a tapped shortcut is shortlisted. The handler finds the matching item in the
 * view model's current list, logs the flipped flag and writes it through the repository.
 */
package com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector

import app.analytics.AutoTagLogger
import app.shortcuts.ui.SelectorShortcutUiEntity
import app.shortcuts.ui.ShortcutsSelectorViewModel
import shortlist.UpdateShortlistStatusLog

@Suppress("FunctionName")
fun ShortcutClickHandler(viewModel: ShortcutsSelectorViewModel) = ViewModelClickHandler(viewModel)

class ViewModelClickHandler(private val receiver: ShortcutsSelectorViewModel) : (SelectorShortcutUiEntity) -> Unit {
    override fun invoke(shortcut: SelectorShortcutUiEntity) {
        receiver.apply {
            // Items are matched by groupId against the tapped entity's titleRes; a null list or no
            // match ends the click without logging or updating.
            val currentState = items.value?.firstOrNull {
                it.groupId == shortcut.titleRes
            } ?: return

            val visibility = !currentState.visible

            AutoTagLogger.verbose(UpdateShortlistStatusLog(isShortlisted = visibility))

            repository.item.update(
                visibility = visibility,
                entry = currentState
            )
        }
    }
}

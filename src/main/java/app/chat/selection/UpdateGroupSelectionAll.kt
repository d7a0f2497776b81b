/*
 * Sets the selected flag of every entry in users to isEnabled(mode), then calls updateHasSelection
 * to refresh the selection state.
 */
package app.chat.selection

import selection.SelectionState

fun updateGroupSelectionAll(viewModel: ChatSelectionViewModel, mode: SelectionState) {
    viewModel.isEnabled(mode).let { enabled ->
        viewModel.users.value = viewModel.users.value.map { item ->
            item.copy(selected = enabled)
        }
    }
    viewModel.updateHasSelection()
}

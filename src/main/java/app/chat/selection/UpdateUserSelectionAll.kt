/*
 * Sets the selected flag of every entry in groups to isEnabled(mode), then calls
 * updateHasSelection to refresh the selection state.
 */
package app.chat.selection

import selection.SelectionState

fun updateUserSelectionAll(viewModel: ChatSelectionViewModel, mode: SelectionState) {
    viewModel.isEnabled(mode).let { enabled ->
        viewModel.groups.value = viewModel.groups.value.map { item ->
            item.copy(selected = enabled)
        }
    }
    viewModel.updateHasSelection()
}

/*
 * Forwards a contacts SelectionState to the package-level updateUserSelectionAll helper, with the
 * fragment's view model as the target.
 */
package app.chat.selection

import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import selection.SelectionState

class ContactsSelectionHandler(private val fragment: ChatCreationFragment) : (SelectionState) -> Unit {
    override fun invoke(selectionState: SelectionState) {
        updateUserSelectionAll(fragment.viewModel, selectionState)
    }
}

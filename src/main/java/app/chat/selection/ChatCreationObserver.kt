/*
 * Binds four view-model flows to the creation screen. Two flows each fill one accordion selector
 * and set chips, of their own chip type, for the names of the selected items. A third flow shows
 * or hides the progress bar, and a fourth sets the activated state of the start-chat card. Each
 * flow is collected in its own coroutine in the given scope, so invoke returns at once, and the
 * updates go on until that scope is cancelled.
 */
package app.chat.selection

import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatCreationObserver(
    private val fragment: ChatCreationFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each flow needs its own launch because collect suspends for as long as the flow runs.
        // Collecting the flows in sequence would leave the later flows unobserved.
        scope.launch {
            // The binding must exist whenever a value arrives, because each access to it uses !!.
            fragment.viewModel.groupsView.collect { groups ->
                fragment.binding!!.accordionSelectorUsers.setItems(groups)

                // Chips carry only the names, kept in list order. When nothing is selected, an
                // empty chip list is passed for this type.
                val selectedNames = groups
                    .filter { it.selected }
                    .map { it.name }
                    .toList()

                fragment.binding!!.chipSearchInput.setChips(
                    selectedNames.map { name ->
                        ChipSearchInput.ChipModel(ChipSearchInput.ChipType.USER, name)
                    },
                    ChipSearchInput.ChipType.USER
                )
            }
        }

        scope.launch {
            fragment.viewModel.usersView.collect { users ->
                fragment.binding!!.accordionSelectorGroups.setItems(users)

                val selectedNames = users
                    .filter { it.selected }
                    .map { it.name }
                    .toList()

                fragment.binding!!.chipSearchInput.setChips(
                    selectedNames.map { name ->
                        ChipSearchInput.ChipModel(ChipSearchInput.ChipType.GROUP, name)
                    },
                    ChipSearchInput.ChipType.GROUP
                )
            }
        }

        // A true value shows the progress bar and a false value hides it. Each new value overrides
        // the one before.
        scope.launch {
            fragment.viewModel.loadingView.collect { isLoading ->
                if (isLoading) {
                    fragment.binding!!.progressBar.show()
                } else {
                    fragment.binding!!.progressBar.hide()
                }
            }
        }

        scope.launch {
            // Only the activated state is changed here, and it follows whether any selection
            // exists.
            fragment.viewModel.hasSelectionView.collect { hasSelection ->
                fragment.binding!!.cardViewStartChatButton.isActivated = hasSelection
            }
        }
    }
}

/*
 * Handles a selection state by logging it at verbose level and then starting a coroutine in the
 * view model's scope. That coroutine passes the view model and the state to
 * updateGroupSelectionAll. invoke returns without waiting for the update to finish.
 */
package app.chat.selection

import androidx.lifecycle.viewModelScope
import app.analytics.AutoTagLogger
import selection.SelectionState
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment
import kotlinx.coroutines.launch

class ChatCreationActionHandler(
    private val fragment: ChatCreationFragment
) : (SelectionState) -> Unit {
    override fun invoke(state: SelectionState) {
        AutoTagLogger.verbose { groupMultiSelectionLog(state) }
        fragment.viewModel.run {
            viewModelScope.launch { updateGroupSelectionAll(this@run, state) }
        }
    }
}

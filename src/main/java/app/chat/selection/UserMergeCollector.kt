/*
 * First stage of the users pipeline: it turns each participant list into selector items, keeps
 * selections already held in the users list by id, and passes the result on.
 */
package app.chat.selection

import app.accordion.AccordionSelectorItem
import kotlinx.coroutines.flow.FlowCollector
import app.participant.ParticipantUiModel
import kotlin.jvm.internal.Ref

class UserMergeCollector(
    private val downstream: FlowCollector<List<AccordionSelectorItem>>,
    private val viewModel: ChatSelectionViewModel,
    private val changed: Ref.BooleanRef
) : FlowCollector<List<ParticipantUiModel>> {
    override suspend fun emit(value: List<ParticipantUiModel>) {
        val merged = viewModel.mergeSelections(value, viewModel.users.value)
        // The first emission ends the loading state
        if (!changed.element) {
            changed.element = true
            viewModel.loading.value = false
        }
        downstream.emit(merged)
    }
}

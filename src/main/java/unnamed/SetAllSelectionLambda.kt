/*
 * Logs a select-all click on groups and emits a copied state in which every group carries the same
 * selected flag.
 */
package unnamed

import app.evrafen.GroupMultiselectClickLog
import app.analytics.AutoTagLogger
import selection.SelectionState
import app.accordion.AccordionSelectorItem as GroupItem

class SetAllSelectionLambda(val dialog: EvraFenDialog) :
    (SelectionState) -> Unit {
    override fun invoke(selectionState: SelectionState) {
        val viewModel = dialog.viewModel
        AutoTagLogger.info(GroupMultiselectClickLog(selectionState))
        // SelectionState.ALL selects every group; any other value clears all of them.
        val selected = selectionState == SelectionState.ALL
        // The !! throws if the subject holds no state yet; only groups is replaced.
        val state = viewModel.stateSubject.value!!.copy(
            groups = viewModel.stateSubject.value!!.groups.map { GroupItem.withSelected(it, selected) })
        viewModel.stateSubject.onNext(state)
    }
}

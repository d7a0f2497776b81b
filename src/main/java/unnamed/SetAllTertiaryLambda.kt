/*
 * Logs a select-all click on workgroups and emits a copied state in which every workgroup carries
 * the same selected flag.
 */
package unnamed

import app.evrafen.WorkgroupMultiselectClickLog
import app.analytics.AutoTagLogger
import selection.SelectionState
import app.accordion.AccordionSelectorItem as GroupItem

class SetAllTertiaryLambda(val dialog: EvraFenDialog) :
    (SelectionState) -> Unit {
    override fun invoke(selectionState: SelectionState) {
        val viewModel = dialog.viewModel
        AutoTagLogger.info(WorkgroupMultiselectClickLog(selectionState))
        // SelectionState.ALL selects every workgroup; any other value clears all of them.
        val selected = selectionState == SelectionState.ALL
        // The !! throws if the subject holds no state yet; only workgroups is replaced.
        val state = viewModel.stateSubject.value!!.copy(
            workgroups = viewModel.stateSubject.value!!.workgroups.map { GroupItem.withSelected(it, selected) })
        viewModel.stateSubject.onNext(state)
    }
}

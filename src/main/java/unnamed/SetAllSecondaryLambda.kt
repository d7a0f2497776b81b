/*
 * Logs a select-all click on user roles and emits a copied state in which every role carries the
 * same selected flag.
 */
package unnamed

import app.evrafen.UserRoleMultiselectClickLog
import app.analytics.AutoTagLogger
import selection.SelectionState
import app.accordion.AccordionSelectorItem as GroupItem

class SetAllSecondaryLambda(val dialog: EvraFenDialog) :
    (SelectionState) -> Unit {
    override fun invoke(selectionState: SelectionState) {
        val viewModel = dialog.viewModel
        AutoTagLogger.info(UserRoleMultiselectClickLog(selectionState))
        // SelectionState.ALL selects every role; any other value clears all of them.
        val selected = selectionState == SelectionState.ALL
        // The !! throws if the subject holds no state yet; only userRoles is replaced.
        val state = viewModel.stateSubject.value!!.copy(
            userRoles = viewModel.stateSubject.value!!.userRoles.map { GroupItem.withSelected(it, selected) })
        viewModel.stateSubject.onNext(state)
    }
}

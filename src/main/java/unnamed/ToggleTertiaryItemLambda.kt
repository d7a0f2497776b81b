/*
 * Logs a click on one workgroup and emits a copied state in which only workgroups equal to that
 * item have their selected flag flipped.
 */
package unnamed

import app.evrafen.WorkgroupClickLog
import app.analytics.AutoTagLogger
import app.accordion.AccordionSelectorItem as GroupItem

class ToggleTertiaryItemLambda(val dialog: EvraFenDialog) :
    (GroupItem) -> Unit {
    override fun invoke(item: GroupItem) {
        val viewModel = dialog.viewModel
        AutoTagLogger.info(WorkgroupClickLog(item))
        // An item matching nothing still emits an unchanged copy; the !! throws if the subject
        // holds no state.
        val state = viewModel.stateSubject.value!!.copy(
            workgroups = viewModel.stateSubject.value!!.workgroups.map { if (it == item) GroupItem.withSelected(it, !it.selected) else it })
        viewModel.stateSubject.onNext(state)
    }
}

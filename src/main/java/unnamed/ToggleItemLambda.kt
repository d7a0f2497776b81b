/*
 * Logs a click on one group and emits a copied state in which only groups equal to that item have
 * their selected flag flipped.
 */
package unnamed

import app.evrafen.GroupClickLog
import app.analytics.AutoTagLogger
import app.accordion.AccordionSelectorItem as GroupItem

class ToggleItemLambda(val dialog: EvraFenDialog) : (GroupItem) -> Unit {
    override fun invoke(item: GroupItem) {
        val viewModel = dialog.viewModel
        AutoTagLogger.info(GroupClickLog(item))
        // An item matching nothing still emits an unchanged copy; the !! throws if the subject
        // holds no state.
        val state = viewModel.stateSubject.value!!.copy(
            groups = viewModel.stateSubject.value!!.groups.map { if (it == item) GroupItem.withSelected(it, !it.selected) else it })
        viewModel.stateSubject.onNext(state)
    }
}

/*
 * Logs a click on one user role and emits a copied state in which only roles equal to that item
 * have their selected flag flipped.
 */
package unnamed

import app.evrafen.UserRoleClickLog
import app.analytics.AutoTagLogger
import app.accordion.AccordionSelectorItem as GroupItem

class ToggleSecondaryItemLambda(val dialog: EvraFenDialog) :
    (GroupItem) -> Unit {
    override fun invoke(item: GroupItem) {
        val viewModel = dialog.viewModel
        AutoTagLogger.info(UserRoleClickLog(item))
        // An item matching nothing still emits an unchanged copy; the !! throws if the subject
        // holds no state.
        val state = viewModel.stateSubject.value!!.copy(
            userRoles = viewModel.stateSubject.value!!.userRoles.map { if (it == item) GroupItem.withSelected(it, !it.selected) else it })
        viewModel.stateSubject.onNext(state)
    }
}

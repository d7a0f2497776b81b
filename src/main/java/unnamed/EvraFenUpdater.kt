/*
 * Applies an EvraFenState to the dialog each time it is invoked. It sizes the scroll container and
 * fills the groups selector. It then sets the visibility, items and loading, disabled or enabled
 * state of the user roles and workgroups accordions. The dialog's binding must be non-null during
 * every call.
 */
package unnamed

import app.analytics.AutoTagLogger
import app.evrafen.EvraFenState
import app.codec.DimensionConverter
import selector.AccordionState
import app.ui.support.setVisibleState

//  Sync UI against state
class EvraFenUpdater(
    private val dialog: EvraFenDialog
) : (EvraFenState) -> Unit {

    override fun invoke(state: EvraFenState) {
        val log = StateLogger(state)
        AutoTagLogger.verbose(log)

        // Height is one 48 dp row per group plus one row for each shown accordion; for example, 3
        // groups with both accordions shown give 240 dp.
        var totalHeight = state.groups.size * ROW_HEIGHT_DP
        if (state.hasUserRoles) totalHeight += ROW_HEIGHT_DP
        if (state.hasWorkgroups) totalHeight += ROW_HEIGHT_DP
        // The pixel height is capped at half the screen height, so on a 2000 px tall display it
        // never exceeds 1000 px.
        val constrained = DimensionConverter.dpToPx(totalHeight).coerceAtMost((dialog.resources.displayMetrics.heightPixels * MAX_SCROLL_FRACTION))
        dialog.binding!!.scrollContainer.layoutParams.height = constrained.toInt()
        dialog.binding!!.groupsSelector.updateItems(state.groups)

        dialog.binding!!.accordionSelectorUserRoles.setVisibleState(state.hasUserRoles)
        // Loading takes priority over content; an empty finished list clears stale items and
        // disables the accordion.
        if (state.userRolesLoading) {
            dialog.binding!!.accordionSelectorUserRoles.setState(AccordionState.LOADING)
        } else if (state.userRoles.isEmpty()) {
            dialog.binding!!.accordionSelectorUserRoles.updateItems(emptyList())
            dialog.binding!!.accordionSelectorUserRoles.setState(AccordionState.DISABLED)
        } else {
            dialog.binding!!.accordionSelectorUserRoles.updateItems(state.userRoles)
            dialog.binding!!.accordionSelectorUserRoles.setState(AccordionState.ENABLED)
        }

        dialog.binding!!.accordionSelectorWorkgroups.setVisibleState(state.hasWorkgroups)
        // Workgroups follow the same loading, empty and filled rules as user roles.
        if (state.workgroupsLoading) {
            dialog.binding!!.accordionSelectorWorkgroups.setState(AccordionState.LOADING)
        } else if (state.workgroups.isEmpty()) {
            dialog.binding!!.accordionSelectorWorkgroups.updateItems(emptyList())
            dialog.binding!!.accordionSelectorWorkgroups.setState(AccordionState.DISABLED)
        } else {
            dialog.binding!!.accordionSelectorWorkgroups.updateItems(state.workgroups)
            dialog.binding!!.accordionSelectorWorkgroups.setState(AccordionState.ENABLED)
        }

        // Dividers appear only when both accordions are shown, and the last accordion never gets
        // one.
        if (state.hasUserRoles && state.hasWorkgroups) {
            dialog.binding!!.groupsSelector.setDividersShown(true)
            dialog.binding!!.accordionSelectorUserRoles.setDividersShown(true)
            dialog.binding!!.accordionSelectorWorkgroups.setDividersShown(false)
        } else {
            dialog.binding!!.groupsSelector.setDividersShown(false)
            dialog.binding!!.accordionSelectorUserRoles.setDividersShown(false)
            dialog.binding!!.accordionSelectorWorkgroups.setDividersShown(false)
        }
    }

    companion object {
        /**
         * Row height in dp, converted to pixels before the screen cap is applied.
         */
        private const val ROW_HEIGHT_DP = 48f
        private const val MAX_SCROLL_FRACTION = 0.5f
    }
}

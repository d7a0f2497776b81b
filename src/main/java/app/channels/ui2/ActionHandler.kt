/*
 * Forwards each chosen feature menu item to the fragment's handleItemAction.
 */
package app.channels.ui2

import app.context.FeatureMenuItem

internal class ActionHandler(
    private val fragment: TabletSideFragment
) : (FeatureMenuItem) -> Unit {
    override fun invoke(param: FeatureMenuItem) {
        fragment.handleItemAction(param)
    }
}

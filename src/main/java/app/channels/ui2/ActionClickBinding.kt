/*
 * Forwards each IAction it receives to the owner fragment's onActionClick method.
 */
package app.channels.ui2

import com.norvivex.flex.features.IAction

class ActionClickBinding(val owner: TabletSideFragment) : (IAction) -> Unit {
    override fun invoke(item: IAction) {
        owner.onActionClick(item)
    }
}

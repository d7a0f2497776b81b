package app.channels.ui2

import app.context.IAction

/**
 * Forwards an action click to the owning CallState.
 */
class ActionClickBinding(val owner: CallState) : (IAction) -> Unit {
    override fun invoke(item: IAction) {
        owner.onActionClick(item)
    }
}

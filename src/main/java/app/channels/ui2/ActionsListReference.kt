/*
 * Turns a row position into its actions by calling the view model's getActions.
 */
package app.channels.ui2

import com.norvivex.flex.features.IAction

internal class ActionsListReference(private val receiver: UserListViewModel2) :
	(Int) -> List<IAction> {
	override fun invoke(position: Int): List<IAction> = receiver.getActions(position)
}

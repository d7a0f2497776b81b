/*
 * Forwards each clicked IAction to the fragment's onActionClick, as a plain function.
 */
package app.channels.ui2

import com.norvivex.flex.features.IAction

internal class ActionClickReference(private val receiver: TabletSideFragment) :
	(IAction) -> Unit {
	override fun invoke(action: IAction) {
		receiver.onActionClick(action)
	}
}

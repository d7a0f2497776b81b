/*
 * Forwards each Int it is called with to the view model's onItemClick.
 */
package app.channels.ui2

internal class ItemClickReference2(private val receiver: UserListViewModel2) : (Int) -> Unit {
	override fun invoke(position: Int) = receiver.onItemClick(position)
}

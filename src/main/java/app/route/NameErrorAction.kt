/*
 * Screen action that shows the error for a waypoint with an empty name.
 */
package app.route

import com.norvivex.flex.novatek.R

internal object NameErrorAction: (RouteScreen) -> Unit {
	override fun invoke(screen: RouteScreen) =
		screen.showMessage(R.string.t_waypoint_empty_name_error)
}

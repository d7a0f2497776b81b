/*
 * Turns off map type switching on the view, then sets the given map type.
 */
package app.map4

import com.norvivex.flex.MapType
import map.fragment.MapView2

private class ShowRouteAction(private val route: MapType) : (MapView2) -> Unit {
	override fun invoke(view: MapView2) {
		view.setMapTypeEnabled(false)
		view.setMapType(route)
	}
}

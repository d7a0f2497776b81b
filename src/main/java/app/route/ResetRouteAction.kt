/*
 * Resets the route to one fresh red waypoint, marks the map not ready and shows loading, clears
 * the drawn route, then collapses the view.
 */
package app.route

import android.graphics.Color

internal class ResetRouteAction(private val presenter: RoutePresenter): (RouteScreen) -> Unit {
	override fun invoke(screen: RouteScreen) {
		screen.showLoading()
		presenter.presenter.readySubject.onNext(false)
		
		presenter.draft.apply {
			this.waypoints.clear()
			this.addWaypoint(Color.RED)
		}
		
		presenter.mapView?.clearRoute()
		
		presenter.actions.onNext(CollapseViewAction)
	}
}

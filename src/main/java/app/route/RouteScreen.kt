/*
 * View the route actions drive: empty state, draft route, string message, loading.
 */
package app.route

import androidx.annotation.StringRes

interface RouteScreen {
	
	fun showEmpty()
	
	fun showRoute(route: RouteDraft)
	
	fun showMessage(@StringRes message: Int)
	
	fun showLoading()
}

/*
 * Logs and invalidates the drawer's map view on every call, whatever the Boolean is.
 */
package map.users

import app.analytics.Logger2

class InvalidateHandler(private val overlay: OsmUsersDrawer) : Function1<Boolean, Unit> {
    override fun invoke(changed: Boolean) {
        Logger2.verbose("OsmUsersDrawer", "invalidate")
        overlay.mapView.invalidate()
    }
}

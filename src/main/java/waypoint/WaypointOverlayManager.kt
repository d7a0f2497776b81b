/*
 * Draws waypoint overlays on an osmdroid map for a route presenter and forwards single taps on the
 * map to that presenter as locations. Each waypoint's polyline and markers are tracked by waypoint
 * id, apart from the one route overlay, so either set can be removed on its own. Every drawing
 * call first removes what it replaces, so redrawing an id or the route never stacks duplicates.
 * Each public method invalidates the map once, after all of its overlay changes.
 */
package waypoint

import android.location.Location
import app.map.Waypoint
import app.map.overlay.createRouteOverlay
import app.map.overlay.createWaypointMarkers
import app.route.MapView2
import app.route.RoutePresenter
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.infowindow.InfoWindow
import java.util.concurrent.ConcurrentHashMap
import org.osmdroid.views.MapView
import org.osmdroid.util.GeoPoint

class WaypointOverlayManager(
    private val mapView: MapView,
    private val presenter: RoutePresenter
) : MapView2 {

    /**
     * Filled by drawWaypoints and emptied by removeWaypoint and clear; each entry holds the
     * overlays currently added for that waypoint id.
     */
    private val waypointOverlays = ConcurrentHashMap<Int, WaypointOverlayItem>()

    private var routeOverlay: WaypointOverlayItem? = null

    init {
        val listener = object : MapEventsReceiver {
            override fun singleTapConfirmedHelper(point: GeoPoint): Boolean {
                // A single tap becomes a Location carrying only latitude and longitude before it
                // reaches the presenter.
                val location = Location("").apply {
                    latitude = point.latitude
                    longitude = point.longitude
                }
                presenter.onLocationUpdated(location)
                // The tap goes on to the layers below (the users layer picks a tapped user).
                return false
            }

            // Long presses are not consumed either, so they also reach the layers below.
            override fun longPressHelper(point: GeoPoint): Boolean = false
        }
        mapView.overlays.add(MapEventsOverlay(listener))
        mapView.invalidate()
    }

    override fun clear() {
        // Closes the first open info window, since its marker may be among the markers removed
        // below.
        InfoWindow.getOpenedInfoWindowsOn(mapView).firstOrNull()?.close()
        waypointOverlays.values.forEach { item ->
            mapView.overlayManager.run {
                remove(item.polyline)
                removeAll(item.points)
            }
        }
        waypointOverlays.clear()
        mapView.invalidate()
    }

    override fun clearRoute() {
        routeOverlay?.let { item ->
            mapView.overlayManager.run {
                remove(item.polyline)
                removeAll(item.points)
            }
        }
        mapView.invalidate()
        routeOverlay = null
    }

    override fun drawRoute(waypoint: Waypoint) {
        // The previous route overlay is removed first, so only one route is on the map at a time.
        clearRoute()
        val polyline = createRouteOverlay(waypoint, true)
        val points = createWaypointMarkers(waypoint, mapView, true)
        routeOverlay = WaypointOverlayItem(polyline, points)
        mapView.overlayManager.run {
            add(polyline)
            addAll(points)
        }
        mapView.invalidate()
    }

    override fun drawWaypoints(waypoints: Collection<Waypoint>) {
        waypoints?.forEach { waypoint ->
            removeWaypoint(waypoint.id)
            // Overlays already drawn for this id were removed just above, so a repeated id
            // replaces its old drawing rather than duplicating it.
            val polyline = createRouteOverlay(waypoint, false)
            val points = createWaypointMarkers(waypoint, mapView, false)
            waypointOverlays[waypoint.id] = WaypointOverlayItem(polyline, points)
            mapView.overlayManager.run {
                add(polyline)
                addAll(points)
            }
        }
        mapView.invalidate()
    }

    /**
     * Only removes the overlays of the given ids; nothing is drawn here.
     */
    override fun drawMarkers(ids: Collection<Int>) {
        ids?.forEach { id -> removeWaypoint(id) }
        mapView.invalidate()
    }

    private fun removeWaypoint(id: Int) {
        // For an id that was never drawn, nothing changes on the map and the map remove below is a
        // no-op.
        waypointOverlays[id]?.let { item ->
            val view = InfoWindow.getOpenedInfoWindowsOn(mapView).firstOrNull()
            // An open info window is closed only when it belongs to one of this waypoint's
            // markers, leaving windows on other markers open.
            if (view != null && view.relatedObject in item.points) {
                view.close()
            }
            mapView.overlayManager.run {
                remove(item.polyline)
                removeAll(item.points)
            }
        }
        waypointOverlays.remove(id)
    }

    /**
     * Holds the polyline and markers drawn for one waypoint or for the route, so they can be
     * removed together.
     */
    private data class WaypointOverlayItem(
        val polyline: Polyline,
        val points: Collection<Marker>
    )

}

package app.map.overlay

import android.text.TextUtils
import app.geo.GeoPoint
import app.map.Waypoint
import app.overlays.RoutePolyline
import app.util.parseColor

/**
 * A null line or null coordinate list gives a polyline with no points.
 */
fun createRouteOverlay(waypoint: Waypoint, removeNulls: Boolean): RoutePolyline {
    val routePolyline = RoutePolyline(null)
    val geoPoints = ArrayList<GeoPoint>()
    waypoint.line?.latlngs
            ?.filterNot {
                // Drops only points where both coordinates are exactly zero, and only when
                // removeNulls is set.
                if (removeNulls && it.lat == 0.0 && it.lng == 0.0) {
                    true
                } else {
                    false
                }
            }
            ?.forEach {
                geoPoints.add(GeoPoint(it.lat, it.lng))
            }
    routePolyline.setPoints(geoPoints)
    try {
        waypoint.line?.style?.run {
            // An empty or null color leaves the default paint color.
            if (!TextUtils.isEmpty(color))
                routePolyline.paint.color = color!!.parseColor()
        }
    } catch (ignored: IllegalArgumentException) {
        // an unparsable color keeps the default paint color
    }
    return routePolyline
}

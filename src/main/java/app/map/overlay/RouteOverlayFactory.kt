/*
 * Builds an osmdroid polyline from a waypoint's line coordinates, optionally dropping points at
 * exactly 0,0, and tints it from the line style when that style has a color.
 */
package app.map.overlay

import android.text.TextUtils
import app.map.Waypoint
import app.util.MainThread
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Polyline

fun createRouteOverlay(waypoint: Waypoint, removeNulls: Boolean): Polyline {
    val routePolyline = Polyline(null)
    val geoPoints = ArrayList<GeoPoint>()
    waypoint.line?.latlngs
            ?.filterNot {
                // With removeNulls set, only points whose lat and lng are both exactly 0.0 are
                // dropped, so (0.0, 5.0) is kept.
                if (removeNulls && it.lat == 0.0 && it.lng == 0.0) {
                    true
                } else {
                    false
                }
            }
            ?.forEach {
                geoPoints.add(GeoPoint(it.lat, it.lng))
            }
    // A missing line or coordinate list leaves geoPoints empty, so the polyline gets no points
    // instead of failing.
    routePolyline.setPoints(geoPoints)
    try {
        waypoint.line?.style?.run {
            if (!TextUtils.isEmpty(color))
                routePolyline.paint.color = MainThread.parseColor(color!!)
        }
    } catch (ignored: IllegalArgumentException) {
        // an unparsable color keeps the default paint color
    }
    return routePolyline
}

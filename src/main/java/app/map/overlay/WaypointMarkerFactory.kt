/*
 * Turns a waypoint's points into osmdroid markers, each with a tinted copy of the waypoint icon, a
 * title, a snippet and a position. Points at exactly 0,0 are skipped when removeNulls is set. A
 * point that throws while its marker is built is logged and left out, so the result can hold fewer
 * markers than there are points.
 */
package app.map.overlay

import android.graphics.Color
import android.graphics.PorterDuff
import androidx.core.content.res.ResourcesCompat
import app.analytics.logError
import app.map.Waypoint
import app.util.MainThread
import com.norvivex.flex.novatek.R
import java.util.ArrayDeque
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

fun createWaypointMarkers(waypoint: Waypoint, mapView: MapView, removeNulls: Boolean): Collection<Marker> {
    val result = ArrayDeque<Marker>()
    // Each point gets its own drawable lookup, and a null points list yields an empty result.
    for ((point, icon) in waypoint.points?.filter { !removeNulls || !it.pointLatLng.run { lat == 0.0 && lng == 0.0 } }
            ?.map { it to ResourcesCompat.getDrawable(mapView.context.resources, R.drawable.ic_vect_waypoint, null) }
            ?: emptyList()) {
        try {
            val marker = Marker(mapView)
            // mutate keeps this tint from reaching other users of the same drawable resource, and
            // a color that fails to parse falls back to a red tint.
            marker.setIcon(icon?.mutate()?.apply {
                try {
                    setColorFilter(MainThread.parseColor(point.pointStyle.color), PorterDuff.Mode.MULTIPLY)
                } catch (e: IllegalArgumentException) {
                    setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY)
                }
            })
            marker.title = point.pointLabel
            marker.snippet = point.pointDetail
            val latLng = point.pointLatLng
            marker.position = GeoPoint(latLng.lat, latLng.lng, 0.0)
            // reopen an already shown info window so it follows the new position
            if (marker.isInfoWindowOpen()) {
                marker.closeInfoWindow()
                marker.showInfoWindow()
            }
            latLng.run { BoundingBox(lat, lng, lat, lng) }
            result.add(marker)
        } catch (e: Exception) {
            logError { "Unable to create marker: ${e.message}" }
        }
    }
    return result
}

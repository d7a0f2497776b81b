package app.map.overlay

import android.graphics.Color
import android.graphics.PorterDuff
import androidx.core.content.res.ResourcesCompat
import app.analytics.logError
import app.geo.BoundingBox
import app.geo.GeoPoint
import app.map.Waypoint
import app.overlays.WaypointMarker
import app.util.parseColor
import com.norvivex.flex.novatek.R
import java.util.ArrayDeque
import org.osmdroid.views.MapView

/**
 * Builds one marker per waypoint point; a null point list yields an empty collection, and points
 * that fail are logged and skipped.
 */
fun createWaypointMarkers(waypoint: Waypoint, mapView: MapView, removeNulls: Boolean): Collection<WaypointMarker> {
    val result = ArrayDeque<WaypointMarker>()
    // With removeNulls set, points at exactly 0.0,0.0 are dropped; other points pass even if one
    // coordinate is zero.
    for ((point, icon) in waypoint.points?.filter { !removeNulls || !it.pointLatLng.run { lat == 0.0 && lng == 0.0 } }
            ?.map { it to ResourcesCompat.getDrawable(mapView.context.resources, R.drawable.ic_vect_waypoint, null) }
            ?: emptyList()) {
        try {
            val marker = WaypointMarker(mapView)
            // mutate() keeps the color filter off the shared drawable, so markers do not tint each
            // other.
            marker.setIcon(icon?.mutate()?.apply {
                try {
                    setColorFilter(point.style.color.parseColor(), PorterDuff.Mode.MULTIPLY)
                } catch (e: IllegalArgumentException) {
                    // An unparsable style color falls back to red.
                    setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY)
                }
            })
            marker.title = point.label
            marker.snippet = point.detail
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

package map3

import android.location.Location
import androidx.core.content.ContextCompat
import map.fragment.LocationListener2
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

/**
 * LocationMarkers for the osmdroid map
 */

class LocationMarkers(private val mapView: MapView): LocationListener2 {

    //----------------------------------------------------------------------------------------------
    // VARIABLES
    //----------------------------------------------------------------------------------------------

    internal val  markers: MutableSet<Marker> = HashSet()

    //----------------------------------------------------------------------------------------------
    // LOCATION LISTENER METHODS
    //----------------------------------------------------------------------------------------------

    override fun showLocationMarker(location: Location, iconResId: Int) {

        // create marker
        val marker = Marker(mapView)

        // set marker info
        val lat = location.latitude
        val lng = location.longitude
        val alt = location.altitude
        marker.title = null
        marker.position = GeoPoint(lat, lng, alt)
        // Anchor (0, 1) puts the icon's bottom-left corner on the coordinate.
        marker.setAnchor(0f, 1f) // icon's bottom-left corner at the position

        // add marker to the map
        mapView.overlays?.run { add(marker) }
        markers.add(marker)

        // attach icon
        marker.setIcon(mapView.context?.let {
            // With no context the icon is null.
            ContextCompat.getDrawable(it, iconResId)
        })
    }

    override fun clearLocationMarker() {

        // remove the markers of this set from the map overlays
        for (marker in markers) {
            val overlays = mapView.overlays
            overlays?.remove(marker)
        }
        markers.clear()
    }
}

/*
 * Turns a long press on the map into a location update for the route presenter, passing it a
 * Location built from the pressed coordinates.
 */
package app.waypoint2

import android.location.Location
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class LocationTapListener(
    private val controller: WaypointController
) : MapboxMap.OnMapLongClickListener {

    override fun onMapLongClick(tapPoint: LatLng): Boolean {
        val tempLocation = Location("").apply {
            latitude = tapPoint.latitude
            longitude = tapPoint.longitude
        }
        controller.locationListener.onLocationUpdated(tempLocation)
        // The press counts as handled only while the presenter is not locked.
        return !controller.locationListener.locked
    }
}

/*
 * Animates the camera centre to a Location's latitude and longitude when the map is ready, keeping
 * zoom and bearing as they are.
 */
package map2

import android.location.Location
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

class MoveToLocationCallback(private val location: Location) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        val latLng = LatLng(location.latitude, location.longitude)
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }
}

package map2

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

/**
 * Zooms the Google map one level in (zoom-in button) or out (zoom-out button).
 */
class AudioRouter(private val zoomIn: Boolean) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.animateCamera(if (zoomIn) CameraUpdateFactory.zoomIn() else CameraUpdateFactory.zoomOut())
    }
}

package app.googlemap

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MapReadyCallback(

    val owner: ZoneOverlay

) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        // The map must be set before the listener is attached, because polygon clicks use
        // owner.map.
        owner.map = googleMap

        googleMap.setOnPolygonClickListener(owner)
    }
}

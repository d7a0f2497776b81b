package map2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import map.fragment.MapScreenView

/**
 * Does nothing unless the parent fragment is the map screen (MapScreenView).
 */
class RefreshFragmentCallback(private val fragment: MapFragment) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        (fragment.parentFragment as? MapScreenView)?.onMapReady()
    }
}

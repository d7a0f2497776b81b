package map2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import map.fragment.MapView2

/**
 * Does nothing unless the parent fragment is a MapView2.
 */
class RefreshFragmentCallback(private val fragment: MapFragment) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        val flags = MapFragment.NO_FLAGS
        (fragment.parentFragment as? MapView2)?.refreshUsers()
    }
}

/*
 * Stores the GoogleMap into markerManager.gMap when getMapAsync delivers it, so the marker manager
 * can use the map afterwards.
 */
package map2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

internal class MapReadyHandler(private val markerManager: MarkerManager) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        markerManager.gMap = googleMap
    }
}

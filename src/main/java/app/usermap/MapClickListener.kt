package app.usermap

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import map.fragment.MapFragment

/**
 * Map click listener of the map screen: a click on the map closes the feature details popup that
 * is shown. The click is not consumed, so the map's own handling goes on.
 */
class MapClickListener(
    private val owner: Any,
    private val mapboxMap: MapboxMap,
    private val kind: Int
) : MapboxMap.OnMapClickListener {
    override fun onMapClick(point: LatLng): Boolean {
        val fragment = owner as MapFragment
        fragment.detailsDialog?.close()
        fragment.detailsDialog = null
        return false
    }
}

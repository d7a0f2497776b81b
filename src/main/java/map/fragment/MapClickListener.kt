/*
 * Converts a Mapbox click from map coordinates to a screen point and forwards it to the
 * controller's onMapTap.
 */
package map.fragment

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class MapClickListener(
    private val owner: BaseMapController,
    private val mapboxMap: MapboxMap
) : MapboxMap.OnMapClickListener {
    override fun onMapClick(point: LatLng): Boolean {
        // The Boolean returned by onMapTap tells Mapbox whether the click was consumed.
        return owner.onMapTap(mapboxMap.projection.toScreenLocation(point))
    }
}

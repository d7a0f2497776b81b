/*
 * When the map is ready, fetches its style and hands the filter expression to MarkerFilterUpdater.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.style.expressions.Expression

class FilterApplier(
    private val filter: Expression,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.getStyle(MarkerFilterUpdater(filter))
    }
}

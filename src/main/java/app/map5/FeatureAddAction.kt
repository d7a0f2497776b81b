/*
 * When the map is ready, requests its style and passes the feature and marker overlay to
 * FeatureIconStyleCallback.
 */
package app.map5

import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class FeatureAddAction(
    private val feature: Feature,
    private val owner: LocationMarkerOverlay,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.getStyle(FeatureIconStyleCallback(feature, owner))
    }
}

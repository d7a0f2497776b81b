/*
 * A style-ready callback whose kind selects one of two jobs. With kind 0, argument is parsed as a
 * GeoJSON string into the overlay's features, and the overlay is refreshed. With any other kind,
 * the loaded style and the map's current camera position are handed to the fragment's view model.
 * The target and argument must have the types the kind expects.
 */
package app.beacon.map

import app.map5.MapboxMapFragment
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

class StyleReadyAction(val target: Any, val argument: Any, val kind: Int) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 -> {
                val overlay = target as GeoJsonOverlay
                overlay.features = FeatureCollection.fromJson(argument as String)
                overlay.refreshFeatures()
            }

            else -> {
                val fragment = target as MapboxMapFragment
                val map = argument as MapboxMap
                fragment.mapViewModel.setStyle(style)
                fragment.mapViewModel.setCameraPosition(map.cameraPosition)
            }
        }
    }
}

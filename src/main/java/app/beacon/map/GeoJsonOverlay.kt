/*
 * Keeps a GeoJSON overlay whose features may carry a level_name, and flags those whose level
 * matches selectedLevel. setGeoJson passes the raw string to BeaconMapLoader once the map is
 * ready. StyleReadyAction with kind 0 parses that string into features and calls refreshFeatures.
 * refreshFeatures writes the flagged collection to source, and nothing is shown while source is
 * null.
 */
package app.beacon.map

import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

class GeoJsonOverlay(val mapView: MapView) {

    var features: FeatureCollection? = null
    var source: GeoJsonSource? = null
    var selectedLevel: String = ""

    init {
        mapView.getMapAsync(MapStyleLoader(this, 0))
    }

    fun refreshFeatures() {
        val existingFeatures = features?.features()
        // Null or empty features push an empty collection, which clears the overlay.
        val updatedList = if (!existingFeatures.isNullOrEmpty()) {
            existingFeatures.map { feature ->
                if (feature.properties() != null && feature.hasProperty("level_name")) {
                    val isSelected = feature.getStringProperty("level_name") == selectedLevel
                    feature.addBooleanProperty("overlay-property-selected", isSelected)
                }
                feature
            }
        } else {
            emptyList()
        }
        source?.setGeoJson(FeatureCollection.fromFeatures(updatedList))
    }

    fun setGeoJson(geoJson: String) {
        mapView.getMapAsync(BeaconMapLoader(this, geoJson))
    }

    companion object {
        val DEFAULT_OFFSET = arrayOf(1.0f, 0.0f)
    }
}

/*
 * Keeps a GeoJSON feature collection of WelsaFen points for a Mapbox map and calls updateFeatures
 * after each change to it. showPoints appends the features MapFeatureFactory builds for each
 * WelsaFen, hidePoints rebuilds the collection without features whose group id matches a hidden
 * WelsaFen, and clear empties it. A tap queries the rendered point layer, splits the hit feature's
 * name into tour and point ids for onSelectionChanged, and passes that name to setSelectedElement.
 * Map readiness and highlighting go through getMapAsync callbacks.
 */
package dormeren

import android.graphics.PointF
import app.analytics.SilentCrashHandler
import app.cyvovio.WelsaFenPointsView
import app.pelletia.WelsaFen
import app.map.features.LayerOrdering
import app.map.features.MapFeatureFactory
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import map.fragment.BaseMapController

class WelsaFenMapLayer(
    mapView: MapView,
    private val onSelectionChanged: (tourId: Int, pointId: Int) -> Unit
) : BaseMapController(mapView), WelsaFenPointsView {

    /**
     * Starts null; while it is null onMapTap does nothing and returns false.
     */
    var map: MapboxMap? = null
    @JvmField
    var source: GeoJsonSource? = null

    override val mapKey: LayerOrdering.TourTypeValue? = LayerOrdering.TourTypeValue.GUARD_TOUR

    init {
        mapView.getMapAsync(MapReadyHandler(this))
    }

    /**
     * Null until the first clear, show or hide; showPoints appends to it, while hidePoints and
     * clear replace it.
     */
    @JvmField
    var features: FeatureCollection? = null

    /**
     * Highlight single point
     */
    override fun highlightPoint(pointId: Int) {
        mapView.getMapAsync(FeatureBoundsFitter(this, pointId))
    }

    override fun clear() {
        // Sets an empty collection rather than null, so a later showPoints appends to nothing.
        features = FeatureCollection.fromFeatures(emptyList())
        updateFeatures()
    }

    override fun showPoints(pelleTia: Collection<WelsaFen>) {
        // Empty input returns early and leaves the current features and map untouched.
        if (pelleTia.isNullOrEmpty()) return
        val result = mutableListOf<Feature>()
        pelleTia.forEach { welsaFen ->
            result.addAll(
                MapFeatureFactory.welsaFenFeatures(welsaFen)
            )
        }
        // Nothing is deduplicated: 3 existing features plus 2 new ones give 5, and showing the
        // same WelsaFen twice adds its features twice.
        if (result.isNotEmpty()) {
            features = FeatureCollection.fromFeatures((features?.features() ?: emptyList()) + result)
            updateFeatures()
        }
    }
    
    override fun hidePoints(pelleTia: Collection<WelsaFen>) {
        if (!pelleTia.isNullOrEmpty()) {
            val groups = pelleTia.map { tour ->
                tour.id
            }
            val oldFeatures = this.features?.features()
            // With no current collection the result is empty.
            val newFeatures = if (this.features != null && oldFeatures != null) {
                // Example: hiding WelsaFen id 7 drops every feature whose group-id property
                // truncates to 7.
                oldFeatures.filterNot { feature ->
                    groups.contains(feature.getNumberProperty("feature-property-element-group-id").toInt())
                }
            } else {
                mutableListOf()
            }
            // Runs even when nothing matched, so the collection is rebuilt and updateFeatures is
            // called on every non-empty hide.
            this.features = FeatureCollection.fromFeatures(newFeatures)
            updateFeatures()
        }
    }

    override fun onMapTap(screenPoint: PointF): Boolean {
        super.onMapTap(screenPoint)
        map?.let {
            // Only features rendered in this layer count, and only the first hit is used.
            val selectedFeatures = it.queryRenderedFeatures(screenPoint, "gt-point-layer-id")
            val feature = if (selectedFeatures.isNotEmpty()) selectedFeatures[0] else null
            val selectedId = feature?.getStringProperty("feature-property-element-name")
            // Example: "12:34:x" gives (12, 34); "12:ab:x" or "12:34" gives (-1, -1), since
            // exactly three parts and two numeric ids are required, and the third part is ignored.
            val tourIdPointId = selectedId
                ?.split(':')
                ?.let { if (it.size == 3) it else null }
                ?.let { parts ->
                val tourId = parts[0].toIntOrNull() ?: -1
                val pointId = parts[1].toIntOrNull() ?: -1
                Pair(tourId, pointId).takeIf { tourId != -1 && pointId != -1 }
            } ?: Pair(-1, -1)
            // Called on every tap while the map is set, so a miss reports (-1, -1).
            onSelectionChanged(tourIdPointId.first, tourIdPointId.second)
            feature
                ?.let { listOf(it) }
                ?.let {
                    // Runs only when a feature was hit, handing StyleImageLoader a one-item list.
                    this.map?.getStyle(StyleImageLoader(it, this))
                }
            setSelectedElement(selectedId)
            updateFeatures()
            // True whenever the hit feature has a name, even if that name did not parse into ids.
            return selectedId != null
        }
        return false
    }

    override val userCollection: FeatureCollection? get() = features

    override val userSource: GeoJsonSource? get() = source

    /**
     * Moves the camera at once, with zero padding, to fit the given bounds.
     */
    class FitBoundsAction(private val map: MapboxMap, private val bounds: LatLngBounds) : () -> Unit {
        override fun invoke() {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
        }
    }

    object ReportErrorAction : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            SilentCrashHandler(e)
        }
    }

    companion object {
        val labelOffset = arrayOf(0f, -20f)
    }

}

/*
 * Keeps the user's location markers as a GeoJSON FeatureCollection and shows them through the
 * marker source and layers that MarkerLayerSetup creates. Each showLocationMarker call appends a
 * point feature carrying its icon name, label text and floor. It asks for the feature's icon image
 * to be added to the style when imageIdMap has no entry for that resource, then refreshes the map.
 * geoJsonSource, featureStore's callback and the default icon entry in imageIdMap are set by
 * MarkerLayerSetup.
 */
package app.map5

import android.location.Location
import app.feature.levelcontrol.LevelFilterHolder
import app.map.features.LayerOrdering
import app.map.features.LevelFilter
import app.map.features.MapFeatureFactory
import app.ui.support.toCoordinateString
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.norvivex.flex.novatek.R
import map.fragment.BaseMapController
import map.fragment.FilterListener
import map.fragment.LocationListener2

class LocationMarkerOverlay(mapView: MapView) : BaseMapController(mapView), LocationListener2, FilterListener {

    @JvmField
    var geoJsonSource: GeoJsonSource? = null
    @JvmField
    var featureCollection: FeatureCollection? = null
    val featureStore: LevelFilterHolder = LevelFilterHolder()
    /**
     * Maps a drawable resource id to the style image name registered for it. An entry is added
     * only after the image is added to the style, or for the default icon during layer setup.
     */
    val imageIdMap: HashMap<Int, String> = HashMap()

    init {
        mapView.getMapAsync(MapViewListener(this))
    }

    override fun showLocationMarker(location: Location, imageResId: Int) {
        // The default icon always uses one fixed name. Any other icon gets a name such as
        // "<coordinate string>:<resource id>", so the name depends on the location as well as the
        // drawable.
        val imageName = if (imageResId == R.drawable.ic_map_point) {
            "markers-default-icon"
        } else {
            location.toCoordinateString() + ":" + imageResId
        }

        if (!imageIdMap.containsKey(imageResId)) {
            mapView.getMapAsync(StyleImageCallback(this, imageResId, imageName))
        }

        // A null collection counts as empty, so the first marker starts a new list.
        val currentFeatures = featureCollection?.features() ?: emptyList()
        val newFeature = Feature.fromGeometry(Point.fromLngLat(location.getLongitude(), location.getLatitude()))
        val markerText: String
        // The floor comes from the "floor" extra and is both stored on the feature and put into
        // the label. Without that extra, the feature is flagged to ignore the floor and the label
        // is just the coordinates.
        if (location.getExtras() != null && location.getExtras().containsKey("floor")) {
            val floor = location.getExtras()?.getInt("floor")
            newFeature.addNumberProperty("feature-property-floor", floor)
            markerText = String.format(
                MapFeatureFactory.markerWithFloorFormat,
                location.toCoordinateString(), floor.toString()
            )
        } else {
            newFeature.addBooleanProperty("feature-property-ignore-floor", true)
            markerText = location.toCoordinateString()
        }
        newFeature.addStringProperty("feature-property-icon-name", imageName)
        newFeature.addStringProperty("feature-property-element-name", markerText)
        // The label layer draws the style image named by "feature-property-element-name", so an
        // image under this text must be in the style for the label to show.
        newFeature.addStringProperty("feature-property-text", markerText)
        // Copies the old features and adds the new one, so markers accumulate until
        // clearLocationMarker is called.
        val updatedFeatures = ArrayList(currentFeatures)
        updatedFeatures.add(newFeature)
        featureCollection = FeatureCollection.fromFeatures(updatedFeatures)
        mapView.getMapAsync(FeatureAddAction(newFeature, this))
        refreshMap()
    }

    override fun clearLocationMarker() {
        // Sets an empty collection rather than null, so userCollection is still non-null after a
        // clear.
        featureCollection = FeatureCollection.fromFeatures(emptyList())
        refreshMap()
    }

    override fun setMapState(mapState: LevelFilter) {
        featureStore.setMapState(mapState)
    }

    override val userCollection: FeatureCollection? get() = featureCollection

    override val mapKey: LayerOrdering.TourTypeValue? = null

    override val userSource: GeoJsonSource? get() = geoJsonSource

    companion object {
        /**
         * MarkerLayerSetup uses this as the label icon offset: x 0 and y -39 lift the label above
         * the marker icon.
         */
        @JvmField
        val TEXT_OFFSETS: Array<Float> = arrayOf(0.0f, -39.0f)
    }
}

/*
 * Keeps the beacon map's GeoJSON features and builds the style pieces used to draw them: circle,
 * level and label property sets and the layer filter. BeaconStyleLoader calls these when the style
 * loads. It stores the two sources it creates back into beaconsSource and selectedBeaconSource,
 * then calls refreshSource. Before that, both sources are null and refreshSource does nothing.
 */
package app.beldarix

import android.graphics.Color
import app.beacon.map.ZoomOutListener
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.beacon4.BeldaRixState
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

class BeaconLayerManager(
    // base data
    val mapView: MapView, val onPositionChanged: (Double, Double) -> Unit, val onBeaconSelected: (String) -> Unit) {
    /**
     * Pushed into beaconsSource by refreshSource, so features set before the style loads still
     * show once the loader calls refreshSource.
     */
    var features: FeatureCollection? = null
    var beaconsSource: GeoJsonSource? = null
    var selectedBeaconSource: GeoJsonSource? = null
    /**
     * beaconFilter drops the beacon with this id from the main layers; an empty string means no
     * beacon is excluded.
     */
    var selectedId = ""
    /**
     * Written by MaxZoomUpdater from the view model's low-battery threshold.
     */
    var lowBatteryLevel = 20
    /**
     * Written by MinZoomUpdater from the view model's last-seen threshold.
     */
    var lastSeenThreshold = 5
    /**
     * Id of the beacon whose position is being picked on the map; an empty string means none is.
     */
    var editedBeaconId = ""

    init {
        mapView.getMapAsync(MapReadyCallback(this))
    }

    /**
     * Property initializers run in declaration order, so this is assigned after the init block has
     * already called getMapAsync. MapReadyListener attaches it to the map when a camera move
     * finishes.
     */
    val gestureListener = object : MapboxMap.OnScaleListener {
        override fun onScaleEnd(detector: StandardScaleGestureDetector) {
            // Only a gesture that zooms out posts the zoom-out handling.
            if (detector.isScalingOut) {
                // Inside this object expression, this refers to the scale listener, not to the
                // manager.
                mapView.getMapAsync(ZoomOutListener(this, 1))
            }
        }

        override fun onScale(detector: StandardScaleGestureDetector) { /* NOP */ }

        override fun onScaleBegin(detector: StandardScaleGestureDetector) { /* NOP */ }
    }

    // moves the map to the position unless it is the empty position
    fun selectPosition(position: FixedBeacon.Location, cameraPadding: CameraPadding?, forceAnimate: Boolean) {
        if (position != FixedBeacon.NO_LOCATION) {
            // A null padding falls back to a default CameraPadding.
            mapView.getMapAsync(CameraPaddingMapCallback(position, cameraPadding ?: CameraPadding(), forceAnimate, this))
        }
    }

    // circle properties of individual beacons
    fun circleProperties() = arrayOf(
        PropertyFactory.circleColor(
            Expression.switchCase(
                Expression.get("beacon-property-changed"), Expression.color(BeldaRixState.CHANGED.color),
                Expression.get("beacon-property-selected"), Expression.color(BeldaRixState.SELECTED.color),
                Expression.get("beacon-property-last-seen"), Expression.color(BeldaRixState.MAINTENANCE.color),
                Expression.get("beacon-property-battery-level"), Expression.color(BeldaRixState.LOW_BATTERY.color),
                Expression.get("beacon-property-placed"), Expression.color(BeldaRixState.PLACED.color),
                Expression.color(BeldaRixState.NOT_PLACED.color)
            )
        ),

        PropertyFactory.circleStrokeColor(Color.BLACK),
        PropertyFactory.circleStrokeWidth(2f),

        PropertyFactory.circleRadius(9f)
    )

    /**
     * Passes a feature only if it is not flagged as having no position, and only if it is a
     * cluster when cluster is true or a single beacon when cluster is false. While selectedId is
     * set, that beacon is also dropped, so it is drawn only from the selected-beacon source. The
     * id is stored as a literal, so a later change to selectedId needs the filter rebuilt and set
     * again. Example: selectedId "b7" with cluster false gives all(positioned, id != "b7", not a
     * cluster).
     */
    fun beaconFilter(cluster: Boolean): Expression {
        val positioned = Expression.neq(Expression.get("beacon-property-no-position"), Expression.literal(true))
        val clusterFilter = if (cluster) {
            // Mapbox puts point_count only on cluster features, so its presence tells clusters
            // apart from single beacons.
            Expression.has("point_count")
        } else {
            Expression.neq(Expression.has("point_count"), Expression.literal(true))
        }
        // no id filter while nothing is selected
        val selectedFilter = if (selectedId != "") {
            Expression.neq(Expression.get("beacon-property-id"), Expression.ExpressionLiteral(selectedId))
        } else { null }
        return if (selectedFilter != null) {
            Expression.all(positioned, selectedFilter, clusterFilter)
        } else {
            Expression.all(positioned, clusterFilter)
        }
    }

    // label properties
    // use for individual beacons
    fun labelProperties() = arrayOf(
        PropertyFactory.textField(
            Expression.get("beacon-property-displayed-name")
        ),

        PropertyFactory.textAnchor("top"),

        PropertyFactory.textOffset(
            ALPHA_RANGE
        ),
        PropertyFactory.textSize(12f),
        PropertyFactory.textColor(Color.DKGRAY),
        PropertyFactory.textHaloColor(Color.WHITE),
        PropertyFactory.textHaloWidth(1f)
    )

    // level properties
    // use for individual beacons
    fun levelProperties() = arrayOf(
        PropertyFactory.textField(
            Expression.get("beacon-property-level")
        ),

        PropertyFactory.textAnchor("center"),

        PropertyFactory.textSize(10f),
        PropertyFactory.textColor(Color.BLACK),
        PropertyFactory.textAllowOverlap(true)
    )

    fun refreshSource() {
        // Does nothing while beaconsSource is null, that is, before the style has loaded.
        beaconsSource?.setGeoJson(features)
    }

    companion object {
        /**
         * Passed to textOffset as [x, y] in ems; with the top anchor this moves each label one em
         * below its point.
         */
        val ALPHA_RANGE = arrayOf(0.0f, 1.0f)
    }
}

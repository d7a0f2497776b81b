/*
 * Holds the beacon map's state and turns domain beacons into GeoJSON features. setBeacons converts
 * the whole list into a FeatureCollection, keeps it in features and pushes it to beaconSource.
 * selectBeacon writes one feature into selectedSource and records selectedBeaconId, so the main
 * layers can hide that beacon and it is not drawn twice. Both sources stay null until
 * BeaconLayerSetup runs after the style loads, so data set earlier waits in features. The property
 * builders and buildFilter are shared with BeaconLayerSetup and LayerRefreshAction, so every layer
 * reads the same feature property names.
 */
package app.beacon.map

import android.graphics.Color
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import app.beacon4.BeldaRixState
import app.beacon5.MapClickResult
import app.beacon.ui.BeldaRixDefaults
import app.beacon4.isLastSeenOverdue
import app.beacon4.label
import app.beacon4.meetsThreshold
import app.beacon4.placementState
import app.beldarix.MapSetupCallback
import app.beldarix.CameraPadding
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue

class BeaconMap(val mapView: MapView, val onBeaconSelected: (MapClickResult) -> Unit) {

    /**
     * Holds the latest full collection so it can be pushed again after the source is created or
     * after filters change.
     */
    var features: FeatureCollection? = null
    var beaconSource: GeoJsonSource? = null
    var selectedSource: GeoJsonSource? = null
    val overlay = GeoJsonOverlay(mapView)

    var lastFilter: String = ""
    /**
     * An empty value means nothing is selected, and buildFilter then leaves out the id test.
     */
    var selectedBeaconId: String = ""
    /**
     * Both thresholds are read only while features are built, so a change applies to the next
     * setBeacons or selectBeacon call.
     */
    var lowBatteryLevel: Int = 20
    var lastSeenThreshold: Int = 5

    init {
        // Starts the chain StyleLoadCallback, then BeaconLayerSetup, which fills beaconSource and
        // selectedSource.
        mapView.getMapAsync(StyleLoadCallback(this))
    }

    /**
     * Only moves of an enabled detector lead to the zoom check.
     */
    val selectionListener: MapboxMap.OnMoveListener = object : MapboxMap.OnMoveListener {
        override fun onMoveEnd(detector: MoveGestureDetector) {
            if (detector.isEnabled) {
                // Inside the object expression, this is selectionListener itself. ZoomOutListener
                // can therefore remove this exact listener when zoom drops below 2.
                mapView.getMapAsync(ZoomOutListener(this, 0))
            }
        }

        override fun onMove(detector: MoveGestureDetector) {}

        override fun onMoveBegin(detector: MoveGestureDetector) {}
    }

    fun setMarker(position: FixedBeacon.Location, cameraPadding: CameraPadding?, useHighZoom: Boolean) {
        // The camera moves only for a real location. A null padding is replaced by a default
        // CameraPadding.
        if (position != FixedBeacon.NO_LOCATION) {
            mapView.getMapAsync(CameraMoveCallback(position, cameraPadding ?: CameraPadding(), useHighZoom, this))
        }
    }

    /**
     * switchCase takes the first true condition in order: changed, selected, last-seen overdue,
     * battery, placed, then NOT_PLACED. A selected beacon with a low battery therefore shows the
     * SELECTED colour. Features built by setBeacons have changed and selected set to false, so
     * their colour is decided from the last-seen test onward.
     */
    fun beaconCircleProperties(): Array<PropertyValue<*>> = arrayOf(
        PropertyFactory.circleColor(
            Expression.switchCase(
                Expression.get("beacon-property-changed"),
                Expression.color(BeldaRixState.CHANGED.color),
                Expression.get("beacon-property-selected"),
                Expression.color(BeldaRixState.SELECTED.color),
                Expression.get("beacon-property-last-seen"),
                Expression.color(BeldaRixState.MAINTENANCE.color),
                Expression.get("beacon-property-battery-level"),
                Expression.color(BeldaRixState.LOW_BATTERY.color),
                Expression.get("beacon-property-placed"),
                Expression.color(BeldaRixState.PLACED.color),
                Expression.color(BeldaRixState.NOT_PLACED.color)
            )
        ),
        PropertyFactory.circleStrokeColor(Color.BLACK),
        PropertyFactory.circleStrokeWidth(2.0f),
        PropertyFactory.circleRadius(9.0f)
    )

    // Hides beacons without a position and the selected beacon; point_count separates clusters from single beacons
    fun buildFilter(buildNoPosition: Boolean): Expression {
        // A feature without beacon-property-no-position, such as a cluster, yields null here and
        // so passes the not-equal-to-true test.
        val hasPositionFilter = Expression.neq(
            Expression.get("beacon-property-no-position"),
            Expression.literal(true)
        )
        // With true, only features carrying point_count (clusters) pass; with false, only single
        // beacons pass.
        val pointCountExpr = if (buildNoPosition) {
            Expression.has("point_count")
        } else {
            Expression.neq(
                Expression.has("point_count"),
                Expression.literal(true)
            )
        }
        val idFilter = if (selectedBeaconId == "") {
            null
        } else {
            // With a selected id such as "b1", the feature whose id is "b1" is dropped from the
            // main layers while the selected layers still draw it.
            Expression.neq(
                Expression.get("beacon-property-id"),
                Expression.ExpressionLiteral(selectedBeaconId)
            )
        }
        return if (idFilter != null) {
            Expression.all(hasPositionFilter, idFilter, pointCountExpr)
        } else {
            Expression.all(hasPositionFilter, pointCountExpr)
        }
    }

    /**
     * The top anchor and the (0, 1) text offset place the name just below the circle.
     */
    fun labelProperties(): Array<PropertyValue<*>> = arrayOf(
        PropertyFactory.textField(
            Expression.get("beacon-property-displayed-name")
        ),
        PropertyFactory.textAnchor("top"),
        PropertyFactory.textOffset(TEXT_OFFSET),
        PropertyFactory.textSize(12.0f),
        PropertyFactory.textColor(Color.DKGRAY),
        PropertyFactory.textHaloColor(Color.WHITE),
        PropertyFactory.textHaloWidth(1.0f)
    )

    /**
     * Level text is centred on the circle and may overlap, so it is not hidden by collision
     * checks.
     */
    fun levelProperties(): Array<PropertyValue<*>> = arrayOf(
        PropertyFactory.textField(
            Expression.get("beacon-property-level")
        ),
        PropertyFactory.textAnchor("center"),
        PropertyFactory.textSize(10.0f),
        PropertyFactory.textColor(Color.BLACK),
        PropertyFactory.textAllowOverlap(true)
    )

    fun setBeacons(beacons: List<FixedBeacon>) {
        val featureList = beacons.map { beacon ->
            val point = Point.fromLngLat(beacon.location.longitude, beacon.location.latitude)
            // A beacon counts as positioned only if its location is valid and its status is not
            // NOT_DEPLOYED. Unpositioned beacons stay in the collection but are hidden by the
            // no-position filter.
            val positioned = beacon.location.isValid() && beacon.status != FixedBeacon.BeaconStatus.NOT_DEPLOYED
            val isPlaced = beacon.status == FixedBeacon.BeaconStatus.PLACED
            Feature.fromGeometry(point).apply {
                // This ordinal is the value the clustered source reduces with min into each
                // cluster.
                addNumberProperty("beacon-property-view-type", beacon.placementState(lastSeenThreshold, lowBatteryLevel).ordinal)
                addBooleanProperty("beacon-property-selected", false)
                addBooleanProperty("beacon-property-changed", false)
                addBooleanProperty("beacon-property-no-position", !positioned)
                addStringProperty("beacon-property-id", beacon.id)
                addStringProperty("beacon-property-displayed-name", beacon.label())
                addBooleanProperty("beacon-property-placed", isPlaced)
                addBooleanProperty("beacon-property-last-seen", beacon.isLastSeenOverdue(lastSeenThreshold))
                addBooleanProperty("beacon-property-battery-level", beacon.meetsThreshold(lowBatteryLevel))
                addStringProperty("beacon-property-level", beacon.level.toString())
            }
        }
        // Each call replaces the whole collection rather than merging with the previous one.
        features = FeatureCollection.fromFeatures(featureList)
        refreshSource()
    }

    fun selectBeacon(beacon: FixedBeacon, changed: Boolean, cameraPadding: CameraPadding?) {
        // Here only the location's validity is checked, not the NOT_DEPLOYED status that
        // setBeacons also tests.
        val positioned = beacon.location.isValid()
        val isPlaced = beacon.status == FixedBeacon.BeaconStatus.PLACED
        // The default empty beacon clears the selected layers by writing an empty collection.
        if (beacon != BeldaRixDefaults.emptyBeacon) {
            val feature = Feature.fromGeometry(Point.fromLngLat(beacon.location.longitude, beacon.location.latitude)).apply {
                addNumberProperty("beacon-property-view-type", beacon.placementState(lastSeenThreshold, lowBatteryLevel).ordinal)
                addBooleanProperty("beacon-property-selected", true)
                addBooleanProperty("beacon-property-changed", changed)
                addBooleanProperty("beacon-property-no-position", !positioned)
                addBooleanProperty("beacon-property-placed", isPlaced)
                addBooleanProperty("beacon-property-last-seen", beacon.isLastSeenOverdue(lastSeenThreshold))
                addBooleanProperty("beacon-property-battery-level", beacon.meetsThreshold(lowBatteryLevel))
                addStringProperty("beacon-property-id", beacon.id)
                addStringProperty("beacon-property-displayed-name", beacon.label())
                addStringProperty("beacon-property-level", beacon.level.toString())
            }
            selectedSource?.setGeoJson(feature)
        } else {
            selectedSource?.setGeoJson(FeatureCollection.fromFeatures(emptyList<Feature>()))
        }
        // MapSetupCallback is requested only when the id changes. Selecting the same beacon again
        // just rewrites its feature and moves the camera.
        if (selectedBeaconId != beacon.id) {
            selectedBeaconId = beacon.id
            mapView.getMapAsync(MapSetupCallback(this, 0))
        }
        // useHighZoom is false for selections, and setMarker does nothing for NO_LOCATION.
        setMarker(beacon.location, cameraPadding, false)
    }

    fun refreshSource() {
        // Does nothing while beaconSource is still null, that is, before BeaconLayerSetup has run.
        beaconSource?.setGeoJson(features)
    }

    companion object {
        val TEXT_OFFSET = arrayOf(0.0f, 1.0f)
    }
}

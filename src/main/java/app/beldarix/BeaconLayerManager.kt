package app.beldarix

import android.graphics.Color
import app.beacon.map.ZoomOutListener
import app.beacon4.Beacon
import app.beacon4.BeldaRixState
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

/**
 * Owns the beacon sources, the selection filter and the map layer property sets.
 */
class BeaconLayerManager(
    // base data
    val mapView: MapView, val onPositionChanged: (Double, Double) -> Unit, val onBeaconSelected: (String) -> Unit) {
    var features: FeatureCollection? = null
    var beaconsSource: GeoJsonSource? = null
    var selectedBeaconSource: GeoJsonSource? = null
    /**
     * An empty string means nothing is selected.
     */
    var selectedId = ""
    var maxZoom = 20
    var minZoom = 5

    init {
        mapView.b(MapReadyCallback(this))
    }

    val gestureListener = object : MapboxMap.OnScaleListener {
        override fun c(detector: StandardScaleGestureDetector) {
            // Only a scale gesture that has the flag F set posts the zoom-out handling.
            if (detector.F) {
                mapView.b(ZoomOutListener(this, 1))
            }
        }

        override fun a(detector: StandardScaleGestureDetector) { /* NOP */ }

        override fun b(detector: StandardScaleGestureDetector) { /* NOP */ }
    }

    // moves the map to the position unless it is the empty position
    fun selectPosition(position: Beacon.BeaconLoadEvent, cameraPadding: CameraPadding?, forceAnimate: Boolean) {
        // NO_POSITION is skipped, so the camera never moves for the empty position.
        if (position != Beacon.NO_POSITION) {
            mapView.b(CameraPaddingMapCallback(position, cameraPadding, forceAnimate, this))
        }
    }

    // circle properties of individual beacons
    fun circleProperties() = arrayOf(
        PropertyFactory.a(
            Expression.o(
                Expression.i("beacon-property-changed"), Expression.e(BeldaRixState.CHANGED.color),
                Expression.i("beacon-property-selected"), Expression.e(BeldaRixState.SELECTED.color),
                Expression.i("beacon-property-last-seen"), Expression.e(BeldaRixState.MAINTENANCE.color),
                Expression.i("beacon-property-battery-level"), Expression.e(BeldaRixState.LOW_BATTERY.color),
                Expression.i("beacon-property-placed"), Expression.e(BeldaRixState.PLACED.color),
                Expression.e(BeldaRixState.NOT_PLACED.color)
            )
        ),

        PropertyFactory.c(Color.BLACK),
        PropertyFactory.d(2f),

        PropertyFactory.b(9f)
    )

    /**
     * Combines three checks: the feature is positioned, it is or is not a cluster, and, while an
     * id is selected, it matches that id.
     */
    fun beaconFilter(cluster: Boolean): Expression {
        val positioned = Expression.n(Expression.i("beacon-property-no-position"), Expression.l(true))
        val clusterFilter = if (cluster) {
            Expression.j("point_count")
        } else {
            Expression.n(Expression.j("point_count"), Expression.l(true))
        }
        // no id filter while nothing is selected
        val selectedFilter = if (selectedId != "") {
            Expression.n(Expression.i("beacon-property-id"), Expression.ExpressionLiteral(selectedId))
        } else { null }
        return if (selectedFilter != null) {
            // selectedId is read only when the filter is built, so a later selection change needs
            // the filter set again.
            Expression.c(positioned, selectedFilter, clusterFilter)
        } else {
            Expression.c(positioned, clusterFilter)
        }
    }

    // label properties
    // use for individual beacons
    fun labelProperties() = arrayOf(
        PropertyFactory.p(
            Expression.i("beacon-property-displayed-name")
        ),

        PropertyFactory.n("top"),

        PropertyFactory.t(
            ALPHA_RANGE
        ),
        PropertyFactory.u(12f),
        PropertyFactory.o(Color.DKGRAY),
        PropertyFactory.q(Color.WHITE),
        PropertyFactory.r(1f)
    )

    // level properties
    // use for individual beacons
    fun levelProperties() = arrayOf(
        PropertyFactory.p(
            Expression.i("beacon-property-level")
        ),

        PropertyFactory.n("center"),

        PropertyFactory.u(10f),
        PropertyFactory.o(Color.BLACK),
        PropertyFactory.m()
    )

    fun refreshSource() {
        // Does nothing until the style loader has created the source.
        beaconsSource?.c(features)
    }

    companion object {
        val ALPHA_RANGE = arrayOf(0.0f, 1.0f)
    }
}

package app.beldarix

import android.graphics.Color
import android.view.Gravity
import app.beacon.map.MapClickHandler
import app.beacon4.BeldaRixState
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

// style setup
class BeaconStyleLoader(
    val manager: BeaconLayerManager,
    val mapboxMap: MapboxMap
) : Style.OnStyleLoaded {
    /**
     * Builds the map's sources and layers once the style is ready, then wires click handling and
     * pushes the current features into the beacon source.
     */
    override fun onStyleLoaded(style: Style) {
        val clusterOptions = GeoJsonOptions().apply {
            a()
            d(18)
            b(16)
            // Each cluster keeps the minimum "beacon-property-view-type" of its points as
            // "cluster-property-circle-color", so the lowest state ordinal decides the cluster
            // colour.
            c("cluster-property-circle-color", Expression("min", Expression.b(), Expression.i("cluster-property-circle-color")), Expression.i("beacon-property-view-type"))
        }

        val beaconsSource = GeoJsonSource("beacons-source-id", clusterOptions)
        // The manager keeps the source so refreshSource can later swap in new features.
        manager.beaconsSource = beaconsSource
        style.f(beaconsSource)

        // beacons
        val beaconsLayer = CircleLayer("beacons-layer-id", "beacons-source-id").apply {
            // The same circle, level and label property sets are reused for the selected-beacon
            // layers, so both sets of layers render beacons alike.
            d(*manager.circleProperties())

            // Passing false keeps clustered points out, so single beacons and clusters never draw
            // on top of each other.
            e(manager.beaconFilter(false))
        }
        style.c(beaconsLayer)

        // beacons levels
        val levelsLayer = SymbolLayer("levels-layer-id", "beacons-source-id").apply {
            d(*manager.levelProperties())
            e(manager.beaconFilter(false))
        }
        // Levels, then labels, then clusters are each inserted relative to an earlier layer id, so
        // those ids must already exist in the style.
        style.d(levelsLayer, "beacons-layer-id")

        // beacons labels
        val labelsLayer = SymbolLayer("labels-layer-id", "beacons-source-id").apply {
            d(*manager.labelProperties())
            e(manager.beaconFilter(false))
        }
        style.d(labelsLayer, "levels-layer-id")

        // beacon cluster
        val clusterLayer = CircleLayer("beacons-cluster-layer-id", "beacons-source-id").apply {
            // The cluster colour matches the aggregated minimum: MAINTENANCE's ordinal gives its
            // colour, LOW_BATTERY's ordinal gives its colour, and anything else falls back to
            // NOT_PLACED.
            d(
                PropertyFactory.a(
                    Expression.m(
                        Expression.i("cluster-property-circle-color"),
                        Expression.ExpressionLiteral(BeldaRixState.MAINTENANCE.ordinal),
                        Expression.e(BeldaRixState.MAINTENANCE.color),
                        Expression.ExpressionLiteral(BeldaRixState.LOW_BATTERY.ordinal),
                        Expression.e(BeldaRixState.LOW_BATTERY.color),
                        Expression.e(BeldaRixState.NOT_PLACED.color)
                    )
                ),
                PropertyFactory.b(12f),
                PropertyFactory.c(Color.WHITE),
                PropertyFactory.d(3f)
            )

            // Passing true keeps only features that carry "point_count", which are clusters.
            e(manager.beaconFilter(true))
        }
        style.d(clusterLayer, "levels-layer-id")

        // beacon cluster count
        val clusterTextLayer = SymbolLayer("beacons-cluster-text-layer-id", "beacons-source-id").apply {
            d(
                PropertyFactory.p(Expression.q(Expression.i("point_count"))),
                PropertyFactory.u(10f),
                PropertyFactory.o(Color.BLACK),
                PropertyFactory.s(),
                PropertyFactory.m()
            )

            e(manager.beaconFilter(true))
        }
        style.d(clusterTextLayer, "beacons-cluster-layer-id")

        // The selected beacon has its own unclustered source, so it is drawn on its own and never
        // merged into a cluster.
        val selectedBeaconSource = GeoJsonSource("selected-beacon-source-id")
        manager.selectedBeaconSource = selectedBeaconSource
        style.f(selectedBeaconSource)

        // selected beacon
        val selectedBeaconLayer = CircleLayer("selected-beacon-layer-id", "selected-beacon-source-id").apply {
            d(*manager.circleProperties())
            // Hides the selected beacon while it has no position.
            e(Expression.n(Expression.i("beacon-property-no-position"), Expression.l(true)))
        }
        style.c(selectedBeaconLayer)

        // selected beacon levels
        val selectedLevelsLayer = SymbolLayer("selected-beacon-levels-layer-id", "selected-beacon-source-id").apply {
            d(*manager.levelProperties())
            e(Expression.n(Expression.i("beacon-property-no-position"), Expression.l(true)))
        }
        style.d(selectedLevelsLayer, "selected-beacon-layer-id")

        // selected beacon labels
        val selectedLabelsLayer = SymbolLayer("selected-beacon-labels-layer-id", "selected-beacon-source-id").apply {
            d(*manager.labelProperties())
            e(Expression.n(Expression.i("beacon-property-no-position"), Expression.l(true)))
        }
        style.d(selectedLabelsLayer, "selected-beacon-levels-layer-id")

        mapboxMap.c(MapClickHandler(manager, mapboxMap, 1))
        mapboxMap.b.h(true)
        mapboxMap.b.i(Gravity.TOP or Gravity.START)
        // Runs last, after every layer exists, so the first features render at once.
        manager.refreshSource()
    }
}

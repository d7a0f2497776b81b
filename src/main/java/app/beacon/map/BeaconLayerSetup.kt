package app.beacon.map

import android.view.Gravity
import app.beacon4.BeaconViewType
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import expressions.Expression
import layers.PropertyFactory
import sources.GeoJsonOptions

class BeaconLayerSetup(val owner: BeaconMap, val map: MapboxMap) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        val instance = owner
        // Clustering is configured here; the cluster property aggregates view types so a cluster
        // can be coloured by its most urgent member.
        val geoJsonOptions = GeoJsonOptions().apply {
            a()
            d(18)
            b(16)
            // Each cluster keeps the smallest view type of the beacons it contains
            c(
                "cluster-property-circle-color",
                Expression("min", Expression.b(), Expression.i("cluster-property-circle-color")),
                Expression.i("beacon-property-view-type")
            )
        }
        // The source must be added to the style before any layer that reads "beacons-source-id".
        instance.beaconSource = GeoJsonSource("beacons-source-id", geoJsonOptions).also { source ->
            style.f(source)
        }
        val beaconsLayer = CircleLayer("beacons-layer-id", "beacons-source-id")
        beaconsLayer.d(*instance.beaconCircleProperties())
        val layerFilter = instance.buildFilter(false)
        beaconsLayer.e(layerFilter)
        // Each following layer is placed relative to a layer id that must already exist in the
        // style, so this order matters.
        style.c(beaconsLayer)
        style.d(
            SymbolLayer("levels-layer-id", "beacons-source-id").apply {
                d(*instance.levelProperties())
                e(layerFilter)
            },
            "beacons-layer-id"
        )
        style.d(
            SymbolLayer("labels-layer-id", "beacons-source-id").apply {
                d(*instance.labelProperties())
                e(layerFilter)
            },
            "levels-layer-id"
        )
        // The cluster filter keeps only points with point_count, the inverse of the single-beacon
        // filter.
        val clusterFilter = instance.buildFilter(true)
        style.d(
            CircleLayer("beacons-cluster-layer-id", "beacons-source-id").apply {
                // The cluster colour matches the minimum view type ordinal: maintenance, then low
                // battery, otherwise the not-placed colour.
                d(
                    PropertyFactory.a(
                        Expression.m(
                            Expression.i("cluster-property-circle-color"),
                            Expression.ExpressionLiteral(BeaconViewType.MAINTENANCE.ordinal),
                            Expression.e(BeaconViewType.MAINTENANCE.color),
                            Expression.ExpressionLiteral(BeaconViewType.LOW_BATTERY.ordinal),
                            Expression.e(BeaconViewType.LOW_BATTERY.color),
                            Expression.e(BeaconViewType.NOT_PLACED.color)
                        )
                    ),
                    PropertyFactory.b(12.0f),
                    PropertyFactory.c(-1),
                    PropertyFactory.d(3.0f)
                )
                e(clusterFilter)
            },
            "levels-layer-id"
        )
        style.d(
            SymbolLayer("beacons-cluster-text-layer-id", "beacons-source-id").apply {
                d(
                    PropertyFactory.p(Expression.q(Expression.i("point_count"))),
                    PropertyFactory.u(10.0f),
                    PropertyFactory.o(-16777216),
                    PropertyFactory.s(),
                    PropertyFactory.m()
                )
                e(clusterFilter)
            },
            "beacons-cluster-layer-id"
        )
        // The selected beacon lives in its own source so it is shown even when the main layers
        // filter it out by id.
        instance.selectedSource = GeoJsonSource("selected-beacon-source-id").also { source ->
            style.f(source)
        }
        val selectedLayer = CircleLayer("selected-beacon-layer-id", "selected-beacon-source-id")
        selectedLayer.d(*instance.beaconCircleProperties())
        // The selected beacon is still hidden when it has no position.
        val noPositionFilter = Expression.n(
            Expression.i("beacon-property-no-position"),
            Expression.l(true)
        )
        selectedLayer.e(noPositionFilter)
        style.c(selectedLayer)
        val levelsLayer = SymbolLayer("selected-beacon-levels-layer-id", "selected-beacon-source-id")
        levelsLayer.d(*instance.levelProperties())
        levelsLayer.e(noPositionFilter)
        style.d(levelsLayer, "selected-beacon-layer-id")
        val labelsLayer = SymbolLayer("selected-beacon-labels-layer-id", "selected-beacon-source-id")
        labelsLayer.d(*instance.labelProperties())
        labelsLayer.e(noPositionFilter)
        style.d(labelsLayer, "selected-beacon-levels-layer-id")
        // Tap handling and the UI setting are applied only after all layers exist, so taps never
        // query layers that are missing.
        map.c(BeaconMapTapListener(instance, map, 0))
        val uiSettings = map.b
        uiSettings.h(true)
        uiSettings.i(Gravity.TOP or Gravity.START)
        // Features set before the style loaded are pushed now that the source exists.
        instance.refreshSource()
    }
}

/*
 * Runs once the map style has loaded. It creates a clustered source for all beacons and an
 * unclustered source for the selected beacon, and hands both to the manager. Over them it stacks
 * circle, level, label, cluster and cluster-count layers, built from the manager's properties and
 * filters. Last it adds a click handler, places the compass and pushes any features already held.
 */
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
    override fun onStyleLoaded(style: Style) {
        // Clusters group beacons within an 18-pixel radius up to zoom 16; at higher zoom every
        // beacon is drawn on its own.
        val clusterOptions = GeoJsonOptions().apply {
            withCluster(true)
            withClusterRadius(18)
            withClusterMaxZoom(16)
            // Each beacon adds its beacon-property-view-type, and a cluster keeps the minimum as
            // cluster-property-circle-color. Example: members with view types 3, 1 and 4 give 1.
            withClusterProperty("cluster-property-circle-color", Expression("min", Expression.accumulated(), Expression.get("cluster-property-circle-color")), Expression.get("beacon-property-view-type"))
        }

        val beaconsSource = GeoJsonSource("beacons-source-id", clusterOptions)
        // The source is stored on the manager so refreshSource can reach it. It must be added
        // before any layer that names its id.
        manager.beaconsSource = beaconsSource
        style.addSource(beaconsSource)

        // beacons
        val beaconsLayer = CircleLayer("beacons-layer-id", "beacons-source-id").apply {
            setProperties(*manager.circleProperties())

            // Each layer gets its own filter built at this moment, so all of them use the
            // selectedId held when the style loads.
            setFilter(manager.beaconFilter(false))
        }
        style.addLayer(beaconsLayer)

        // beacons levels
        val levelsLayer = SymbolLayer("levels-layer-id", "beacons-source-id").apply {
            setProperties(*manager.levelProperties())
            setFilter(manager.beaconFilter(false))
        }
        style.addLayerAbove(levelsLayer, "beacons-layer-id")

        // beacons labels
        val labelsLayer = SymbolLayer("labels-layer-id", "beacons-source-id").apply {
            setProperties(*manager.labelProperties())
            setFilter(manager.beaconFilter(false))
        }
        style.addLayerAbove(labelsLayer, "levels-layer-id")

        // beacon cluster
        val clusterLayer = CircleLayer("beacons-cluster-layer-id", "beacons-source-id").apply {
            // Colours a cluster by matching its minimum view type against the ordinals of
            // MAINTENANCE and LOW_BATTERY; any other value gets the NOT_PLACED colour.
            setProperties(
                PropertyFactory.circleColor(
                    Expression.match(
                        Expression.get("cluster-property-circle-color"),
                        Expression.ExpressionLiteral(BeldaRixState.MAINTENANCE.ordinal),
                        Expression.color(BeldaRixState.MAINTENANCE.color),
                        Expression.ExpressionLiteral(BeldaRixState.LOW_BATTERY.ordinal),
                        Expression.color(BeldaRixState.LOW_BATTERY.color),
                        Expression.color(BeldaRixState.NOT_PLACED.color)
                    )
                ),
                PropertyFactory.circleRadius(12f),
                PropertyFactory.circleStrokeColor(Color.WHITE),
                PropertyFactory.circleStrokeWidth(3f)
            )

            setFilter(manager.beaconFilter(true))
        }
        // Inserting directly above the levels layer pushes the labels layer up. From the bottom,
        // the stack is circles, levels, clusters, cluster counts and labels.
        style.addLayerAbove(clusterLayer, "levels-layer-id")

        // beacon cluster count
        val clusterTextLayer = SymbolLayer("beacons-cluster-text-layer-id", "beacons-source-id").apply {
            // Shows each cluster's point_count; placement and overlap checks are turned off so
            // collisions do not hide the count.
            setProperties(
                PropertyFactory.textField(Expression.toString(Expression.get("point_count"))),
                PropertyFactory.textSize(10f),
                PropertyFactory.textColor(Color.BLACK),
                PropertyFactory.textIgnorePlacement(true),
                PropertyFactory.textAllowOverlap(true)
            )

            setFilter(manager.beaconFilter(true))
        }
        style.addLayerAbove(clusterTextLayer, "beacons-cluster-layer-id")

        // Created without GeoJsonOptions, so this source is not clustered.
        val selectedBeaconSource = GeoJsonSource("selected-beacon-source-id")
        manager.selectedBeaconSource = selectedBeaconSource
        style.addSource(selectedBeaconSource)

        // selected beacon
        val selectedBeaconLayer = CircleLayer("selected-beacon-layer-id", "selected-beacon-source-id").apply {
            setProperties(*manager.circleProperties())
            // Only the no-position flag is tested; no cluster or id test is needed on this
            // unclustered source.
            setFilter(Expression.neq(Expression.get("beacon-property-no-position"), Expression.literal(true)))
        }
        // addLayer puts this layer on top of everything added so far, so the selected beacon, its
        // level and its label sit above the main beacons and clusters.
        style.addLayer(selectedBeaconLayer)

        // selected beacon levels
        val selectedLevelsLayer = SymbolLayer("selected-beacon-levels-layer-id", "selected-beacon-source-id").apply {
            setProperties(*manager.levelProperties())
            setFilter(Expression.neq(Expression.get("beacon-property-no-position"), Expression.literal(true)))
        }
        style.addLayerAbove(selectedLevelsLayer, "selected-beacon-layer-id")

        // selected beacon labels
        val selectedLabelsLayer = SymbolLayer("selected-beacon-labels-layer-id", "selected-beacon-source-id").apply {
            setProperties(*manager.labelProperties())
            setFilter(Expression.neq(Expression.get("beacon-property-no-position"), Expression.literal(true)))
        }
        style.addLayerAbove(selectedLabelsLayer, "selected-beacon-levels-layer-id")

        mapboxMap.addOnMapClickListener(MapClickHandler(manager, mapboxMap, 1))
        mapboxMap.uiSettings.setCompassEnabled(true)
        mapboxMap.uiSettings.setCompassGravity(Gravity.TOP or Gravity.START)
        // Sends features assigned before the style finished loading into the newly created source.
        manager.refreshSource()
    }
}

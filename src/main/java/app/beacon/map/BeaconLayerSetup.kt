/*
 * Builds the beacon map's sources and layers once the style has loaded. A clustered GeoJSON source
 * feeds three layers for single beacons (circles, level text and labels) and two layers for
 * clusters (circles and counts). A separate unclustered source carries the selected beacon and has
 * its own three layers. Both sources are stored on the owning BeaconMap, which later pushes
 * feature data into them through refreshSource and selectBeacon. Layers are stacked by id with
 * addLayerAbove, so each anchor layer must already be in the style when the next one is added.
 */
package app.beacon.map

import android.graphics.Color
import android.view.Gravity
import app.beacon4.BeldaRixState
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions

class BeaconLayerSetup(val owner: BeaconMap, val map: MapboxMap) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        val geoJsonOptions = GeoJsonOptions().apply {
            withCluster(true)
            // Points within an 18 pixel radius are merged, and above zoom 16 points are no longer
            // clustered.
            withClusterRadius(18)
            withClusterMaxZoom(16)
            // Each cluster keeps the smallest view type of the beacons it contains
            withClusterProperty(
                "cluster-property-circle-color",
                Expression("min", Expression.accumulated(), Expression.get("cluster-property-circle-color")),
                Expression.get("beacon-property-view-type")
            )
        }
        // The id "beacons-source-id" must match the source id given to every beacon and cluster
        // layer below. Storing the source on the owner lets setBeacons and refreshSource replace
        // its data later.
        owner.beaconSource = GeoJsonSource("beacons-source-id", geoJsonOptions).also { source ->
            style.addSource(source)
        }
        val beaconsLayer = CircleLayer("beacons-layer-id", "beacons-source-id")
        beaconsLayer.setProperties(*owner.beaconCircleProperties())
        // With false, the filter keeps only unclustered beacons that have a position and are not
        // the selected one. The same Expression goes to the circle, level and label layers, so all
        // three show the same set of beacons.
        val layerFilter = owner.buildFilter(false)
        beaconsLayer.setFilter(layerFilter)
        style.addLayer(beaconsLayer)
        // The level text is stacked directly above the circles, and the labels directly above the
        // level text.
        style.addLayerAbove(
            SymbolLayer("levels-layer-id", "beacons-source-id").apply {
                setProperties(*owner.levelProperties())
                setFilter(layerFilter)
            },
            "beacons-layer-id"
        )
        style.addLayerAbove(
            SymbolLayer("labels-layer-id", "beacons-source-id").apply {
                setProperties(*owner.labelProperties())
                setFilter(layerFilter)
            },
            "levels-layer-id"
        )
        // With true, the filter requires point_count, so these two layers match only cluster
        // features and never single beacons.
        val clusterFilter = owner.buildFilter(true)
        // Anchored above levels-layer-id, the cluster circles are inserted just above the level
        // text and so sit below the labels layer added earlier.
        style.addLayerAbove(
            CircleLayer("beacons-cluster-layer-id", "beacons-source-id").apply {
                // The match reads the accumulated minimum view-type ordinal. Only the MAINTENANCE
                // and LOW_BATTERY ordinals get their own colour; any other value falls through to
                // the NOT_PLACED colour.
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
                    PropertyFactory.circleRadius(12.0f),
                    PropertyFactory.circleStrokeColor(Color.WHITE),
                    PropertyFactory.circleStrokeWidth(3.0f)
                )
                setFilter(clusterFilter)
            },
            "levels-layer-id"
        )
        style.addLayerAbove(
            SymbolLayer("beacons-cluster-text-layer-id", "beacons-source-id").apply {
                // point_count is written by the source's clustering on each cluster. Ignoring
                // placement and allowing overlap makes the count draw even when it collides with
                // other symbols.
                setProperties(
                    PropertyFactory.textField(Expression.toString(Expression.get("point_count"))),
                    PropertyFactory.textSize(10.0f),
                    PropertyFactory.textColor(Color.BLACK),
                    PropertyFactory.textIgnorePlacement(true),
                    PropertyFactory.textAllowOverlap(true)
                )
                setFilter(clusterFilter)
            },
            "beacons-cluster-layer-id"
        )
        // This source is created without GeoJsonOptions, so it is not clustered and its single
        // selected feature is always drawn on its own.
        owner.selectedSource = GeoJsonSource("selected-beacon-source-id").also { source ->
            style.addSource(source)
        }
        val selectedLayer = CircleLayer("selected-beacon-layer-id", "selected-beacon-source-id")
        selectedLayer.setProperties(*owner.beaconCircleProperties())
        // Only the no-position test applies here. The selected feature is not excluded by id or by
        // point_count the way the main layers are.
        val noPositionFilter = Expression.neq(
            Expression.get("beacon-property-no-position"),
            Expression.literal(true)
        )
        selectedLayer.setFilter(noPositionFilter)
        // addLayer with no anchor puts this layer on top of every layer added so far, including
        // the cluster layers.
        style.addLayer(selectedLayer)
        val levelsLayer = SymbolLayer("selected-beacon-levels-layer-id", "selected-beacon-source-id")
        levelsLayer.setProperties(*owner.levelProperties())
        levelsLayer.setFilter(noPositionFilter)
        style.addLayerAbove(levelsLayer, "selected-beacon-layer-id")
        val labelsLayer = SymbolLayer("selected-beacon-labels-layer-id", "selected-beacon-source-id")
        labelsLayer.setProperties(*owner.labelProperties())
        labelsLayer.setFilter(noPositionFilter)
        style.addLayerAbove(labelsLayer, "selected-beacon-levels-layer-id")
        // The click handler is registered only after all sources and layers exist.
        map.addOnMapClickListener(MapClickHandler(owner, map, 0))
        val uiSettings = map.uiSettings
        uiSettings.setCompassEnabled(true)
        uiSettings.setCompassGravity(Gravity.TOP or Gravity.START)
        // Pushes any features stored by setBeacons before the style loaded. Until this point
        // beaconSource was null, so those earlier refreshSource calls did nothing.
        owner.refreshSource()
    }
}

/*
 * Builds the waypoint sources and layers once the map style is ready. An unclustered source feeds
 * a line layer and a circle layer for single points. A clustered source feeds a second point
 * layer, a grey circle layer and a count label for clusters, plus a popup icon layer for selected
 * features. Both sources are handed to the controller, which fills them later. Each layer is
 * inserted at an index that LayerOrdering computes from the ids already in the style, so the list
 * of layer ids is read again before every insertion.
 */
package app.waypoint2

import android.graphics.Color
import app.map.features.LayerOrdering
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.utils.ColorUtils

class WaypointStyleLoader(
    private val controller: WaypointController
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        // Stored on the controller as waypointSource, which it exposes as userSource.
        val source = GeoJsonSource("waypoint-source-id")
        controller.waypointSource = source
        style.addSource(source)

        val lineLayer = LineLayer("waypoint-line-layer-id", "waypoint-source-id")
        // Colour and width come from each feature's own properties, so one layer draws lines of
        // different styles.
        lineLayer.setProperties(PropertyFactory.lineColor(Expression.get("feature-property-line-color")), PropertyFactory.lineWidth(Expression.get("feature-property-line-width")))
        // Only LineString geometry is drawn here; points are left to the circle layers.
        lineLayer.setFilter(Expression.eq(Expression.geometryType(), Expression.literal("LineString")))
        val layers = style.layers
        // A snapshot of the current layer ids, which LayerOrdering uses to choose the insertion
        // index. The 10 is only an initial capacity.
        val layerIds = ArrayList<String>(10)
        for (layer in layers) {
            val id = layer.id
            layerIds.add(id)
        }
        style.addLayerAt(lineLayer, LayerOrdering.position("waypoint-line-layer-id", layerIds))

        val unclusteredLayer = CircleLayer("waypoint-point-layer-id", "waypoint-source-id")
        unclusteredLayer.setProperties(PropertyFactory.circleColor(Expression.get("feature-property-fill-color")), PropertyFactory.circleRadius(9f), PropertyFactory.circleStrokeColor(Color.WHITE), PropertyFactory.circleStrokeWidth(3f))
        // Excludes lines and anything carrying point_count, so only single points are drawn.
        unclusteredLayer.setFilter(Expression.all(Expression.neq(Expression.geometryType(), Expression.literal("LineString")), Expression.neq(Expression.has("point_count"), Expression.literal(true))))

        // Read again because the line layer just added shifts every later index.
        val unclusteredLayers = style.layers
        val unclusteredLayerIds = ArrayList<String>(10)
        for (layer in unclusteredLayers) {
            val id = layer.id
            unclusteredLayerIds.add(id)
        }
        style.addLayerAt(unclusteredLayer, LayerOrdering.position("waypoint-cluster-point-layer-id", unclusteredLayerIds))

        // Clustered copy of the waypoints
        val clusterOptions = GeoJsonOptions()
        // Points close together on screen merge into clusters up to zoom 14. Above that zoom every
        // point is drawn singly.
        clusterOptions.withCluster(true)
        clusterOptions.withClusterRadius(50)
        clusterOptions.withClusterMaxZoom(14)
        val clusteredSource = GeoJsonSource("waypoint-clustered-source-id", clusterOptions)
        // The clustered source goes into the base controller's userSourceField, separate from
        // waypointSource.
        controller.userSourceField = clusteredSource
        style.addSource(clusteredSource)

        val clusteredLayer = CircleLayer("waypoint-cluster-point-layer-id", "waypoint-clustered-source-id")
        // Shared by both circle layers that draw from the clustered source.
        val strokeWidth: Float = 3f
        clusteredLayer.setProperties(PropertyFactory.circleColor(Expression.get("feature-property-fill-color")), PropertyFactory.circleRadius(9f), PropertyFactory.circleStrokeColor(Color.WHITE), PropertyFactory.circleStrokeWidth(strokeWidth))
        // Same filter as the unclustered point layer, so cluster features are left to the grey
        // cluster layer.
        clusteredLayer.setFilter(Expression.all(Expression.neq(Expression.geometryType(), Expression.literal("LineString")), Expression.neq(Expression.has("point_count"), Expression.literal(true))))

        val clusteredLayers = style.layers
        val clusteredLayerIds = ArrayList<String>(10)
        for (layer in clusteredLayers) {
            val id = layer.id
            clusteredLayerIds.add(id)
        }
        style.addLayerAt(clusteredLayer, LayerOrdering.position("waypoint-cluster-point-layer-id", clusteredLayerIds))

        val clusterLayer = CircleLayer("waypoint-cluster-layer-id", "waypoint-clustered-source-id")
        // Cluster circles are a fixed light grey, set as an RGBA string through a raw circle-color
        // paint property instead of a per-feature value.
        val color = ColorUtils.colorToRgbaString(Color.LTGRAY)
        clusterLayer.setProperties(PaintPropertyValue("circle-color", color), PropertyFactory.circleRadius(12f), PropertyFactory.circleStrokeColor(Color.WHITE), PropertyFactory.circleStrokeWidth(strokeWidth))
        // Only cluster features have point_count, so this layer draws clusters only.
        clusterLayer.setFilter(Expression.has("point_count"))

        val clusterLayers = style.layers
        val clusterLayerIds = ArrayList<String>(10)
        for (layer in clusterLayers) {
            val id = layer.id
            clusterLayerIds.add(id)
        }
        style.addLayerAt(clusterLayer, LayerOrdering.position("waypoint-cluster-layer-id", clusterLayerIds))

        val textLayer = SymbolLayer("waypoint-cluster-text-layer-id", "waypoint-clustered-source-id")
        // Labels each cluster with its point count. Collision checks are off, so counts stay
        // visible where they overlap.
        textLayer.setProperties(PropertyFactory.textField(Expression.toString(Expression.get("point_count"))), PropertyFactory.textSize(10f), PropertyFactory.textColor(Color.BLACK), PropertyFactory.textIgnorePlacement(true), PropertyFactory.textAllowOverlap(true))
        textLayer.setFilter(Expression.has("point_count"))

        val textLayers = style.layers
        val textLayerIds = ArrayList<String>(10)
        for (layer in textLayers) {
            val id = layer.id
            textLayerIds.add(id)
        }
        style.addLayerAt(textLayer, LayerOrdering.position("waypoint-cluster-text-layer-id", textLayerIds))

        val popupLayer = SymbolLayer("waypoint-popup-layer-id", "waypoint-clustered-source-id")
        // The icon is looked up by the feature's element-name property, so an image with that name
        // must already be in the style.
        popupLayer.setProperties(PropertyFactory.iconImage(Expression.get("feature-property-element-name")), PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM), PropertyFactory.iconAllowOverlap(true), PropertyFactory.iconOffset(WaypointController.iconOffset))
        // Only features whose selected property is true show a popup. The bottom anchor and upward
        // offset place it above the point.
        popupLayer.setFilter(Expression.eq(Expression.get("feature-property-selected"), Expression.literal(true)))

        val popupLayers = style.layers
        val popupLayerIds = ArrayList<String>(10)
        for (layer in popupLayers) {
            val id = layer.id
            popupLayerIds.add(id)
        }
        style.addLayerAt(popupLayer, LayerOrdering.position("waypoint-popup-layer-id", popupLayerIds))
    }
}

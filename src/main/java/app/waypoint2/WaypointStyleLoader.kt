package app.waypoint2

import android.graphics.Color
import app.map.features.LayerOrdering
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import g5.Expression
import h5.PropertyFactory
import i5.GeoJsonOptions

class WaypointStyleLoader(
    private val controller: WaypointController
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        // The source is stored on the controller before being added so later feature updates can
        // reach it.
        val source = GeoJsonSource("waypoint-source-id")
        controller.waypointSource = source
        style.f(source)

        val lineLayer = LineLayer("waypoint-line-layer-id", "waypoint-source-id")
        lineLayer.d(PropertyFactory.j(Expression.i("feature-property-line-color")), PropertyFactory.k(Expression.i("feature-property-line-width")))
        // The line layer draws only LineString features from the shared source.
        lineLayer.e(Expression.f(Expression.h(), Expression.b_2("LineString")))
        val layers = style.layers
        // The layer id list is rebuilt before each insert because every added layer changes the
        // style's order.
        val layerIds = ArrayList<String>(10)
        for (layer in layers) {
            val id = layer.id
            layerIds.add(id)
        }
        style.d(lineLayer, LayerOrdering.position("waypoint-line-layer-id", layerIds))

        val unclusteredLayer = CircleLayer("waypoint-point-layer-id", "waypoint-source-id")
        unclusteredLayer.d(PropertyFactory.a(Expression.i("feature-property-fill-color")), PropertyFactory.b(9f), PropertyFactory.c(Color.WHITE), PropertyFactory.d(3f))
        // Draws points that are neither lines nor clusters; features without point_count default
        // to true and are excluded.
        unclusteredLayer.e(Expression.c(Expression.n(Expression.h(), Expression.b_2("LineString")), Expression.n(Expression.j("point_count"), Expression.l(true))))

        val unclusteredLayers = style.layers
        val unclusteredLayerIds = ArrayList<String>(10)
        for (layer in unclusteredLayers) {
            val id = layer.id
            unclusteredLayerIds.add(id)
        }
        // Positioned by the cluster point layer id rather than its own id, so it shares that
        // layer's ordering slot.
        style.d(unclusteredLayer, LayerOrdering.position("waypoint-cluster-point-layer-id", unclusteredLayerIds))

        // Clustered copy of the waypoints
        val clusterOptions = GeoJsonOptions()
        // Enables clustering on the second source, with cluster radius 50 and clustering stopping
        // above zoom 14.
        clusterOptions.a()
        clusterOptions.d(50)
        clusterOptions.b(14)
        val clusteredSource = GeoJsonSource("waypoint-clustered-source-id", clusterOptions)
        controller.clusteredSource = clusteredSource
        style.f(clusteredSource)

        // Same paint and filter as the unclustered layer, but fed by the clustered source;
        // selectAt queries this layer id.
        val clusteredLayer = CircleLayer("waypoint-cluster-point-layer-id", "waypoint-clustered-source-id")
        val f: Float = 3f
        clusteredLayer.d(PropertyFactory.a(Expression.i("feature-property-fill-color")), PropertyFactory.b(9f), PropertyFactory.c(Color.WHITE), PropertyFactory.d(f))
        clusteredLayer.e(Expression.c(Expression.n(Expression.h(), Expression.b_2("LineString")), Expression.n(Expression.j("point_count"), Expression.l(true))))

        val clusteredLayers = style.layers
        val clusteredLayerIds = ArrayList<String>(10)
        for (layer in clusteredLayers) {
            val id = layer.id
            clusteredLayerIds.add(id)
        }
        style.d(clusteredLayer, LayerOrdering.position("waypoint-cluster-point-layer-id", clusteredLayerIds))

        val clusterLayer = CircleLayer("waypoint-cluster-layer-id", "waypoint-clustered-source-id")
        val color = com.mapbox.mapboxsdk.utils.b_2.a(-3355444)
        clusterLayer.d(h5.b_2("circle-color", color), PropertyFactory.b(12f), PropertyFactory.c(-1), PropertyFactory.d(f))
        // Only features carrying point_count, that is clusters, get the larger grey circle.
        clusterLayer.e(Expression.j("point_count"))

        val clusterLayers = style.layers
        val clusterLayerIds = ArrayList<String>(10)
        for (layer in clusterLayers) {
            val id = layer.id
            clusterLayerIds.add(id)
        }
        style.d(clusterLayer, LayerOrdering.position("waypoint-cluster-layer-id", clusterLayerIds))

        val textLayer = SymbolLayer("waypoint-cluster-text-layer-id", "waypoint-clustered-source-id")
        // Shows each cluster's point count as black text in size 10.
        textLayer.d(PropertyFactory.p(Expression.q(Expression.i("point_count"))), PropertyFactory.u(10f), PropertyFactory.o(Color.BLACK), PropertyFactory.s(), PropertyFactory.m())
        textLayer.e(Expression.j("point_count"))

        val textLayers = style.layers
        val textLayerIds = ArrayList<String>(10)
        for (layer in textLayers) {
            val id = layer.id
            textLayerIds.add(id)
        }
        style.d(textLayer, LayerOrdering.position("waypoint-cluster-text-layer-id", textLayerIds))

        val popupLayer = SymbolLayer("waypoint-popup-layer-id", "waypoint-clustered-source-id")
        popupLayer.d(PropertyFactory.h(Expression.i("feature-property-element-name")), PropertyFactory.g(), PropertyFactory.f(), PropertyFactory.i(WaypointController.iconOffset))
        // The popup label appears only for features whose selected property equals true, offset
        // above the icon by iconOffset.
        popupLayer.e(Expression.f(Expression.i("feature-property-selected"), Expression.l(true)))

        val popupLayers = style.layers
        val popupLayerIds = ArrayList<String>(10)
        for (layer in popupLayers) {
            val id = layer.id
            popupLayerIds.add(id)
        }
        style.d(popupLayer, LayerOrdering.position("waypoint-popup-layer-id", popupLayerIds))
    }
}

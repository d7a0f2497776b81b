/*
 * Draws a GeoJSON string as a map overlay. setOverlay waits for the map asynchronously, and
 * addOverlayLayers adds one GeoJSON source plus four layers that read it, each filtered to one
 * geometry family. Colours come from per-feature properties when present, otherwise from fixed
 * grey defaults.
 */
package app.map5

import android.graphics.Color
import app.analytics.AutoTagLogger
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue

class OverlayLayers(private val mapView: MapView) {
    fun addOverlayLayers(geoJson: String, style: Style) {
        var addUnderLayer: Style;
        val overlaySource = "overlay-source-id";
        run {
            addUnderLayer = style;
            // All four layers read this source, so it is added before any of them.
            val newSource = GeoJsonSource(overlaySource, geoJson);
            addUnderLayer.addSource(newSource);
            val overlayPolygonLayerId = "overlay-fill-layer-id";
            val fillLayer = FillLayer(overlayPolygonLayerId, overlaySource);
            // A polygon whose "fill" is "#ff0000" and that has no "fill-opacity" draws red at 0.5
            // opacity; with neither property it draws #555555 at 0.5.
            val fillColor = Expression.switchCase(Expression.has("fill"), Expression.get("fill"), Expression.literal("#555555"));
            val fillOpacity = Expression.switchCase(Expression.has("fill-opacity"), Expression.get("fill-opacity"), Expression.literal(0.5f));
            fillLayer.setProperties(PropertyFactory.fillColor(fillColor), PaintPropertyValue("fill-opacity", fillOpacity));
            fillLayer.setFilter(Expression.any(Expression.eq(Expression.geometryType(), "Polygon"), Expression.eq(Expression.geometryType(), "MultiPolygon")));
            val beforeId = "road-rail-tracks";
            // The fill layer sits just below the style's "road-rail-tracks" layer, and the line
            // and circle layers are placed relative to it.
            addUnderLayer.addLayerBelow(fillLayer, beforeId);
            val overlayLinesLayerId = "overlay-lines-layer-id";
            val overlayLinesLayer = LineLayer(overlayLinesLayerId, overlaySource);
            val lineColor = Expression.switchCase(Expression.has("stroke"), Expression.get("stroke"), Expression.literal("#555555"));
            val lineOpacity = Expression.switchCase(Expression.has("stroke-opacity"), Expression.get("stroke-opacity"), Expression.literal(0.5f));
            val strokeWidth = Expression.switchCase(Expression.has("stroke-width"), Expression.get("stroke-width"), Expression.literal(2f));
            overlayLinesLayer.setProperties(PropertyFactory.lineColor(lineColor), PaintPropertyValue("line-opacity", lineOpacity), PropertyFactory.lineWidth(strokeWidth));
            overlayLinesLayer.setFilter(Expression.any(Expression.eq(Expression.geometryType(), "LineString"), Expression.eq(Expression.geometryType(), "MultiLineString")));
            // Lines go directly below the fills, so where a polygon and a line overlap, the
            // polygon is drawn over the line.
            addUnderLayer.addLayerBelow(overlayLinesLayer, overlayPolygonLayerId);
            val overlayPointLayerId = "overlay-point-circle-layer-id";
            val pointLayer = CircleLayer(overlayPointLayerId, overlaySource);
            val pointColor = Expression.switchCase(Expression.has("marker-color"), Expression.get("marker-color"), Expression.literal("#7e7e7e"));
            pointLayer.setProperties(PropertyFactory.circleColor(pointColor), PropertyFactory.circleRadius(5f));
            pointLayer.setFilter(Expression.any(Expression.eq(Expression.geometryType(), "Point"), Expression.eq(Expression.geometryType(), "MultiPoint")));
            // Circles go below the lines, giving from the top down: fills, lines, circles.
            addUnderLayer.addLayerBelow(pointLayer, overlayLinesLayerId);
            val pointLabelLayerId = "overlay-point-label-layer-id";
            val pointLabelLayer = SymbolLayer(pointLabelLayerId, overlaySource);
            // Labels show each feature's "title". The text is anchored at its left edge and pushed
            // one em right, so it starts beside the circle rather than on it.
            pointLabelLayer.setProperties(PropertyFactory.textField(Expression.get("title")), PropertyFactory.textAnchor("left"), PropertyFactory.textOffset(TEXT_OFFSET), PropertyFactory.textSize(12f), PropertyFactory.textColor(Color.DKGRAY), PropertyFactory.textHaloColor(Color.WHITE), PropertyFactory.textHaloWidth(1f));
            pointLabelLayer.setFilter(Expression.any(Expression.eq(Expression.geometryType(), "Point"), Expression.eq(Expression.geometryType(), "MultiPoint")));
            // Labels use a separate anchor, below the style's "country-label" layer, independent
            // of the other three overlay layers.
            addUnderLayer.addLayerBelow(pointLabelLayer, "country-label")
        }
    }

    fun setOverlay(geoJson: String) {
        AutoTagLogger.info { "setOverlay: geoJson=$geoJson" };
        // The layers are added later, once the map is ready, not during this call.
        mapView.getMapAsync(GeoJsonStyleCallback(this, geoJson));
    }


    companion object {
        /**
         * Label offset in ems: one to the right, none vertically.
         */
        private val TEXT_OFFSET: Array<Float> = arrayOf(1f, 0f)
    }
}

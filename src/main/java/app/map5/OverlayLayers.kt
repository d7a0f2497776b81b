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
import g5.a_2
import h5.b_2
import h5.c_2

class OverlayLayers(private val mapView: MapView) {
    /**
     * Adds one GeoJSON source and four layers that filter it by geometry type. The ids are fixed,
     * so a second call on the same style reuses ids already present.
     */
    fun addOverlayLayers(geoJson: String, style: Style) {
        var addUnderLayer: Style;
        val overlaySource = "overlay-source-id";
        run {
            addUnderLayer = style;
            val newSource = GeoJsonSource(overlaySource, geoJson);
            addUnderLayer.f(newSource);
            val overlayPolygonLayerId = "overlay-fill-layer-id";
            val fillLayer = FillLayer(overlayPolygonLayerId, overlaySource);
            // Each paint value takes the feature's own property when it has one, else the default,
            // e.g. a feature without "fill" is drawn in #555555.
            val fillColor = a_2.o(a_2.j("fill"), a_2.i("fill"), a_2.b_2("#555555"));
            val fillOpacity = a_2.o(a_2.j("fill-opacity"), a_2.i("fill-opacity"), a_2.b_2(0.5f));
            fillLayer.d(c_2.e(fillColor), b_2("fill-opacity", fillOpacity));
            fillLayer.e(a_2.d(a_2.g(a_2.h(), "Polygon"), a_2.g(a_2.h(), "MultiPolygon")));
            // Polygons are inserted below this style layer, so the style must contain a layer with
            // this id.
            val beforeId = "road-rail-tracks";
            addUnderLayer.d(fillLayer, beforeId);
            val overlayLinesLayerId = "overlay-lines-layer-id";
            val overlayLinesLayer = LineLayer(overlayLinesLayerId, overlaySource);
            val lineColor = a_2.o(a_2.j("stroke"), a_2.i("stroke"), a_2.b_2("#555555"));
            val lineOpacity = a_2.o(a_2.j("stroke-opacity"), a_2.i("stroke-opacity"), a_2.b_2(0.5f));
            val strokeWidth = a_2.o(a_2.j("stroke-width"), a_2.i("stroke-width"), a_2.b_2(2f));
            overlayLinesLayer.d(c_2.j(lineColor), b_2("line-opacity", lineOpacity), c_2.k(strokeWidth));
            overlayLinesLayer.e(a_2.d(a_2.g(a_2.h(), "LineString"), a_2.g(a_2.h(), "MultiLineString")));
            // Lines go just below the fill layer, and points below the lines, so the order depends
            // on the earlier inserts having succeeded.
            addUnderLayer.d(overlayLinesLayer, overlayPolygonLayerId);
            val overlayPointLayerId = "overlay-point-circle-layer-id";
            val pointLayer = CircleLayer(overlayPointLayerId, overlaySource);
            val pointColor = a_2.o(a_2.j("marker-color"), a_2.i("marker-color"), a_2.b_2("#7e7e7e"));
            pointLayer.d(c_2.a(pointColor), c_2.b(5f));
            pointLayer.e(a_2.d(a_2.g(a_2.h(), "Point"), a_2.g(a_2.h(), "MultiPoint")));
            addUnderLayer.d(pointLayer, overlayLinesLayerId);
            val pointLabelLayerId = "overlay-point-label-layer-id";
            val pointLabelLayer = SymbolLayer(pointLabelLayerId, overlaySource);
            // Labels come from each feature's "title" property, left anchored and offset one unit
            // right, with a white halo for contrast.
            pointLabelLayer.d(c_2.p(a_2.i("title")), c_2.n("left"), c_2.t(TEXT_OFFSET), c_2.u(12f), c_2.o(Color.DKGRAY), c_2.q(Color.WHITE), c_2.r(1f));
            pointLabelLayer.e(a_2.d(a_2.g(a_2.h(), "Point"), a_2.g(a_2.h(), "MultiPoint")));
            // Labels sit under the style's country labels instead of with the other overlay
            // layers.
            addUnderLayer.d(pointLabelLayer, "country-label")
        }
    }

    fun setOverlay(geoJson: String) {
        AutoTagLogger.info { "setOverlay: geoJson=$geoJson" };
        // The overlay is added only once the map is ready, not during this call.
        mapView.getMapAsync(OverlayMapReadyCallback(this, geoJson));
    }


    companion object {
        private val TEXT_OFFSET: Array<Float> = arrayOf(1f, 0f)
    }
}

/*
 * Adds or adjusts style content once a style has loaded. Kind 0 adds one GeoJSON source and four
 * layers that read it, each filtered by geometry type and styled from per-feature properties with
 * fixed fallbacks; the lines layer id is the one MapClickHandler queries for snapping. Kind 1
 * applies the owner's current-user filter to four user layers, and other kinds register popup
 * bitmaps as style images.
 */
package app.beacon.map

import android.graphics.Color
import app.map.features.MapFeatureFactory
import map.fragment.MapFragment
import app.map3.UserMarkerLayer
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue

/**
 * Style-loaded callback shared by three owners, chosen by `kind`:
 *   kind=0: GeoJsonOverlay (overlay source with fill, line, point and label layers)
 *   kind=1: UserMarkerLayer (filter the user marker layers)
 *   other:  MapFragment (add the feature images)
 */
class StyleLoadedCallback(
    val owner: Any,
    val kind: Int
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 -> {
                val overlay = owner as GeoJsonOverlay
                // The source is stored in overlay.source, and all four overlay layers below read
                // from this same source id.
                style.addSource(GeoJsonSource("overlay-source-id").also { overlay.source = it })
                val fillLayer = FillLayer("overlay-fill-layer-id", "overlay-source-id")
                // Fill colour comes from the feature's fill property and opacity from
                // fill-opacity, falling back to #555555 and 0.5 when a property is absent.
                fillLayer.setProperties(
                    PropertyFactory.fillColor(
                        Expression.switchCase(
                            Expression.has("fill"),
                            Expression.get("fill"),
                            Expression.literal("#555555")
                        )
                    ),
                    PaintPropertyValue(
                        "fill-opacity",
                        Expression.switchCase(
                            Expression.has("fill-opacity"),
                            Expression.get("fill-opacity"),
                            Expression.literal(0.5f)
                        )
                    )
                )
                // Only Polygon and MultiPolygon features are filled; the other layers filter the
                // remaining geometry types the same way.
                fillLayer.setFilter(Expression.any(
                    Expression.eq(Expression.geometryType(), "Polygon"),
                    Expression.eq(Expression.geometryType(), "MultiPolygon")
                ))
                // Each layer is placed above the one before it (fill over road-rail-tracks, lines
                // over fill, circles over lines), so the stacking is fill, lines, circles.
                style.addLayerAbove(fillLayer, "road-rail-tracks")
                val linesLayer = LineLayer("overlay-lines-layer-id", "overlay-source-id")
                // Selected lines are drawn at opacity 1.0 and width 5. The all(has, get) test
                // reads overlay-property-selected only when it is present, so features without it
                // fall through to stroke-opacity and stroke-width, then to 0.5 and 2.
                linesLayer.setProperties(
                    PropertyFactory.lineColor(
                        Expression.switchCase(
                            Expression.has("stroke"),
                            Expression.get("stroke"),
                            Expression.literal("#555555")
                        )
                    ),
                    PaintPropertyValue(
                        "line-opacity",
                        Expression.switchCase(
                            Expression.all(
                                Expression.has("overlay-property-selected"),
                                Expression.get("overlay-property-selected")
                            ),
                            Expression.literal(1.0f),
                            Expression.has("stroke-opacity"),
                            Expression.get("stroke-opacity"),
                            Expression.literal(0.5f)
                        )
                    ),
                    PropertyFactory.lineWidth(
                        Expression.switchCase(
                            Expression.all(
                                Expression.has("overlay-property-selected"),
                                Expression.get("overlay-property-selected")
                            ),
                            Expression.literal(5.0f),
                            Expression.has("stroke-width"),
                            Expression.get("stroke-width"),
                            Expression.literal(2.0f)
                        )
                    )
                )
                // Only LineString and MultiLineString features are drawn here, the same types the
                // click snapping converts into polylines.
                linesLayer.setFilter(Expression.any(
                    Expression.eq(Expression.geometryType(), "LineString"),
                    Expression.eq(Expression.geometryType(), "MultiLineString")
                ))
                style.addLayerAbove(linesLayer, "overlay-fill-layer-id")
                val circleLayer = CircleLayer("overlay-point-circle-layer-id", "overlay-source-id")
                // Points get a 5-pixel circle coloured by marker-color, or #7e7e7e when it is
                // absent.
                circleLayer.setProperties(
                    PropertyFactory.circleColor(
                        Expression.switchCase(
                            Expression.has("marker-color"),
                            Expression.get("marker-color"),
                            Expression.literal("#7e7e7e")
                        )
                    ),
                    PropertyFactory.circleRadius(5.0f)
                )
                circleLayer.setFilter(Expression.any(
                    Expression.eq(Expression.geometryType(), "Point"),
                    Expression.eq(Expression.geometryType(), "MultiPoint")
                ))
                style.addLayerAbove(circleLayer, "overlay-lines-layer-id")
                val labelLayer = SymbolLayer("overlay-point-label-layer-id", "overlay-source-id")
                // Labels show the title property to the right of the point, shifted by
                // GeoJsonOverlay.DEFAULT_OFFSET, in dark grey with a 1-wide white halo.
                labelLayer.setProperties(
                    PropertyFactory.textField(Expression.get("title")),
                    PropertyFactory.textAnchor("left"),
                    PropertyFactory.textOffset(GeoJsonOverlay.DEFAULT_OFFSET),
                    PropertyFactory.textSize(12.0f),
                    PropertyFactory.textColor(Color.DKGRAY),
                    PropertyFactory.textHaloColor(Color.WHITE),
                    PropertyFactory.textHaloWidth(1.0f)
                )
                labelLayer.setFilter(Expression.any(
                    Expression.eq(Expression.geometryType(), "Point"),
                    Expression.eq(Expression.geometryType(), "MultiPoint")
                ))
                // Labels are placed above country-label rather than the circle layer, so their
                // position depends on where country-label sits in the base style.
                style.addLayerAbove(labelLayer, "country-label")
            }
            1 -> {
                val markerLayer = owner as UserMarkerLayer
                // The same current-user filter is applied to the marker, name, cluster marker and
                // cluster text layers. buildCurrentUserFilter is called once per layer, and a
                // layer that is missing or not a SymbolLayer is skipped.
                val layer = style.getLayer("user-marker-layer-id") as? SymbolLayer
                layer?.setFilter(markerLayer.buildCurrentUserFilter())
                val nameLayer = style.getLayer("user-name-layer-id") as? SymbolLayer
                nameLayer?.setFilter(markerLayer.buildCurrentUserFilter())
                val clusterMarker = style.getLayer("user-marker-cluster-layer-id") as? SymbolLayer
                clusterMarker?.setFilter(markerLayer.buildCurrentUserFilter())
                val clusterText =
                    style.getLayer("user-name-cluster-text-layer-id") as? SymbolLayer
                clusterText?.setFilter(markerLayer.buildCurrentUserFilter())
            }
            else -> {
                val fragment = owner as MapFragment
                // With no features on the fragment, nothing is added.
                val features = fragment.features?.features() ?: return
                val context = fragment.mapView.context
                // The bitmaps built from the features and the map view's context are registered as
                // style images in one call.
                style.addImages(
                    MapFeatureFactory.instance.createPopupBitmaps(features, context)
                )
            }
        }
    }
}

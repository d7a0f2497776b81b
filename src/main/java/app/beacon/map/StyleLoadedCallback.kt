package app.beacon.map

import app.map.features.MapFeatureFactory
import map.fragment.MapFragment
import app.map3.UserMarkerLayer
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource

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
                // The overlay keeps the source so it can set data later; the source must be added
                // before any layer refers to its id.
                style.f(GeoJsonSource("overlay-source-id").also { overlay.source = it })
                val fillLayer = FillLayer("overlay-fill-layer-id", "overlay-source-id")
                // Feature properties override the style when present. For example, a polygon
                // without "fill-opacity" is drawn at 0.5 in #555555.
                fillLayer.d(
                    h5.c_2.e(
                        g5.a_2.o(
                            g5.a_2.j("fill"),
                            g5.a_2.i("fill"),
                            g5.a_2.b_2("#555555")
                        )
                    ),
                    h5.b_2(
                        "fill-opacity",
                        g5.a_2.o(
                            g5.a_2.j("fill-opacity"),
                            g5.a_2.i("fill-opacity"),
                            g5.a_2.b_2(0.5f)
                        )
                    )
                )
                // Each layer filters by geometry type, so one source feeds fill, line, circle and
                // label layers without overlap.
                fillLayer.e(g5.a_2.d(
                    g5.a_2.g(g5.a_2.h(), "Polygon"),
                    g5.a_2.g(g5.a_2.h(), "MultiPolygon")
                ))
                // Each layer is inserted below the layer named as its anchor, so that id must
                // already exist in the style. This gives, top down: labels (below country labels),
                // circles, lines, then fills (below rail tracks).
                style.d(fillLayer, "road-rail-tracks")
                val linesLayer = LineLayer("overlay-lines-layer-id", "overlay-source-id")
                linesLayer.d(
                    h5.c_2.j(
                        g5.a_2.o(
                            g5.a_2.j("stroke"),
                            g5.a_2.i("stroke"),
                            g5.a_2.b_2("#555555")
                        )
                    ),
                    h5.b_2(
                        "line-opacity",
                        g5.a_2.o(
                            g5.a_2.c(
                                g5.a_2.j("overlay-property-selected"),
                                g5.a_2.i("overlay-property-selected")
                            ),
                            g5.a_2.b_2(1.0f),
                            g5.a_2.j("stroke-opacity"),
                            g5.a_2.i("stroke-opacity"),
                            g5.a_2.b_2(0.5f)
                        )
                    ),
                    h5.c_2.k(
                        g5.a_2.o(
                            g5.a_2.c(
                                g5.a_2.j("overlay-property-selected"),
                                g5.a_2.i("overlay-property-selected")
                            ),
                            g5.a_2.b_2(5.0f),
                            g5.a_2.j("stroke-width"),
                            g5.a_2.i("stroke-width"),
                            g5.a_2.b_2(2.0f)
                        )
                    )
                )
                linesLayer.e(g5.a_2.d(
                    g5.a_2.g(g5.a_2.h(), "LineString"),
                    g5.a_2.g(g5.a_2.h(), "MultiLineString")
                ))
                // The lines layer id is also what MapClickHandler queries for snapping, so
                // renaming it breaks that query.
                style.d(linesLayer, "overlay-fill-layer-id")
                val circleLayer = CircleLayer("overlay-point-circle-layer-id", "overlay-source-id")
                circleLayer.d(
                    h5.c_2.a(
                        g5.a_2.o(
                            g5.a_2.j("marker-color"),
                            g5.a_2.i("marker-color"),
                            g5.a_2.b_2("#7e7e7e")
                        )
                    ),
                    h5.c_2.b(5.0f)
                )
                circleLayer.e(g5.a_2.d(
                    g5.a_2.g(g5.a_2.h(), "Point"),
                    g5.a_2.g(g5.a_2.h(), "MultiPoint")
                ))
                style.d(circleLayer, "overlay-lines-layer-id")
                val labelLayer = SymbolLayer("overlay-point-label-layer-id", "overlay-source-id")
                labelLayer.d(
                    h5.c_2.p(g5.a_2.i("title")),
                    h5.c_2.n("left"),
                    h5.c_2.t(GeoJsonOverlay.DEFAULT_OFFSET),
                    h5.c_2.u(12.0f),
                    h5.c_2.o(-12303292),
                    h5.c_2.q(-1),
                    h5.c_2.r(1.0f)
                )
                labelLayer.e(g5.a_2.d(
                    g5.a_2.g(g5.a_2.h(), "Point"),
                    g5.a_2.g(g5.a_2.h(), "MultiPoint")
                ))
                style.d(labelLayer, "country-label")
            }
            1 -> {
                val markerLayer = owner as UserMarkerLayer
                // Each user layer may be absent from the style; a missing one is skipped, and the
                // rest still get the current-user filter.
                val layer = style.h("user-marker-layer-id") as? SymbolLayer
                layer?.e(markerLayer.buildCurrentUserFilter())
                val nameLayer = style.h("user-name-layer-id") as? SymbolLayer
                nameLayer?.e(markerLayer.buildCurrentUserFilter())
                val clusterMarker = style.h("user-marker-cluster-layer-id") as? SymbolLayer
                clusterMarker?.e(markerLayer.buildCurrentUserFilter())
                val clusterText =
                    style.h("user-name-cluster-text-layer-id") as? SymbolLayer
                clusterText?.e(markerLayer.buildCurrentUserFilter())
            }
            else -> {
                val fragment = owner as MapFragment
                // Without loaded features, nothing is added to the style.
                val features = fragment.features?.features() ?: return
                val context = fragment.mapView.context
                style.b(
                    MapFeatureFactory.createPopupBitmaps(features, context)
                )
            }
        }
    }
}

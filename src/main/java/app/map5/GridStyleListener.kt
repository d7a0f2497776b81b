/*
 * Builds the grid into a newly loaded style. It adds a custom geometry source fed by
 * GridFeatureProvider, a light gray line layer, and two symbol layers that draw vertical and
 * horizontal labels from feature properties. All three layers start with the overlay's current
 * visibility, and GridFilterStyleListener later toggles them by the same ids.
 */
package app.map5

import android.graphics.Color
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.CustomGeometrySource
import com.mapbox.mapboxsdk.utils.ColorUtils

class GridStyleListener(
    private val overlay: GridOverlay,
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // The source id here must match the source id given to all three layers below.
        val source = CustomGeometrySource("grid-source-id", GridFeatureProvider())
        // Stored on the overlay, so the source can still be reached after this callback.
        overlay.geometrySource = source
        style.addSource(source)

        // One visibility value is shared by all three layers, so they start shown or hidden
        // together.
        val filter = overlay.visibilityFilter(overlay.visible)

        // line layer
        val lineLayer = LineLayer(
            "gird-line-layer-id",
            "grid-source-id"
        )
        lineLayer.setProperties(
            filter,
            PropertyFactory.lineColor(ColorUtils.colorToRgbaString(Color.LTGRAY))
        )
        // The line layer is added before the label layers because they are placed above it by its
        // id.
        style.addLayer(lineLayer)

        // label layers
        val textColor = if (style.uri == Style.DARK) Color.WHITE else Color.DKGRAY
        // With Style.DARK the labels are white with a dark gray halo. Any other style uri gives
        // dark gray text with a white halo.
        val textHaloColor = if (style.uri == Style.DARK) Color.DKGRAY else Color.WHITE
        // vertical label layer
        SymbolLayer("gird-label-vertical-layer-id", "grid-source-id")
            .apply {
                // The text is rotated by -90 degrees relative to the map, anchored at its top
                // right, and drawn even when it collides with other symbols.
                setProperties(
                    filter,
                    PropertyFactory.textField(Expression.get("vertical-label")),
                    PropertyFactory.textColor(textColor),
                    PropertyFactory.textHaloColor(textHaloColor),
                    PropertyFactory.textHaloWidth(1.0f),
                    PropertyFactory.textSize(10.0f),
                    PropertyFactory.textOffset(GridOverlay.VERTICAL_OFFSET),
                    PropertyFactory.textAnchor(Property.TEXT_ANCHOR_TOP_RIGHT),
                    PropertyFactory.textRotate(-90.0f),
                    PropertyFactory.textRotationAlignment(Property.TEXT_ROTATION_ALIGNMENT_MAP),
                    PropertyFactory.textAllowOverlap(true),
                    PropertyFactory.textIgnorePlacement(true),
                )
                // Only Point geometries from the shared source are labeled, so its line features
                // are not labeled here.
                setFilter(
                    Expression.eq(
                        Expression.geometryType(),
                        Expression.literal("Point")
                    )
                )
                style.addLayerAbove(this, "gird-line-layer-id")
            }

        // horizontal label layer
        SymbolLayer("gird-label-horizontal-layer-id", "grid-source-id")
            .apply {
                // Same setup as the vertical layer, but the text is not rotated, is anchored
                // bottom left, and is read from the horizontal-label property.
                setProperties(
                    filter,
                    PropertyFactory.textField(Expression.get("horizontal-label")),
                    PropertyFactory.textColor(textColor),
                    PropertyFactory.textHaloColor(textHaloColor),
                    PropertyFactory.textHaloWidth(1.0f),
                    PropertyFactory.textSize(10.0f),
                    PropertyFactory.textOffset(GridOverlay.HORIZONTAL_OFFSET),
                    PropertyFactory.textAnchor(Property.TEXT_ANCHOR_BOTTOM_LEFT),
                    PropertyFactory.textRotationAlignment(Property.TEXT_ROTATION_ALIGNMENT_MAP),
                    PropertyFactory.textAllowOverlap(true),
                    PropertyFactory.textIgnorePlacement(true),
                )
                setFilter(
                    Expression.eq(
                        Expression.geometryType(),
                        Expression.literal("Point")
                    )
                )
                // Like the vertical layer, this one is placed directly above the line layer.
                style.addLayerAbove(this, "gird-line-layer-id")
            }
    }
}

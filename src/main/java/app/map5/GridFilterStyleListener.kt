/*
 * Shows or hides the grid by setting the overlay's visibility property on the line layer and both
 * label layers. Each layer is looked up by id and skipped when absent, so a style without the grid
 * layers is left unchanged.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

class GridFilterStyleListener(
    private val overlay: GridOverlay,
    private val visible: Boolean
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val filter = overlay.visibilityFilter(visible)
        (style.getLayer("gird-line-layer-id") as LineLayer?)?.setProperties(filter)
        (style.getLayer("gird-label-vertical-layer-id") as SymbolLayer?)?.setProperties(filter)
        (style.getLayer("gird-label-horizontal-layer-id") as SymbolLayer?)?.setProperties(filter)
    }
}

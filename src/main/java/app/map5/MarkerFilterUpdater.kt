package app.map5

import app.expression.Expression
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

class MarkerFilterUpdater(
    private val newFilter: Expression
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(it: Style) {
        // The same filter goes on both the icon and label layers so they show and hide together. A
        // layer that is missing or not a symbol layer is skipped.
        val markerLayer = it.h("marker-layer-id") as? SymbolLayer
        if (markerLayer != null) {
            markerLayer.e(newFilter)
        }
        val labelLayer = it.h("marker-label-layer-id") as? SymbolLayer
        if (labelLayer != null) {
            labelLayer.e(newFilter)
        }
    }
}

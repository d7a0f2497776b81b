/*
 * Applies one filter expression to both the marker icon layer and the marker label layer, so each
 * icon and its label are shown or hidden together. A layer that is missing or is not a SymbolLayer
 * is skipped.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.expressions.Expression

class MarkerFilterUpdater(
    private val newFilter: Expression
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val markerLayer = style.getLayer("marker-layer-id") as? SymbolLayer
        if (markerLayer != null) {
            markerLayer.setFilter(newFilter)
        }
        val labelLayer = style.getLayer("marker-label-layer-id") as? SymbolLayer
        if (labelLayer != null) {
            labelLayer.setFilter(newFilter)
        }
    }
}

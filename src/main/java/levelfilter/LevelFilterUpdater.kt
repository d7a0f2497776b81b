/*
 * Keeps map layers whose ids start with "locls" filtered to the current level, and sets the
 * opacity of the "maps-background" layer. On a level change, each matching layer's filter is
 * turned back into a nested array and rebuilt by ExpressionBuilder with the new level.
 */
package levelfilter

import app.feature.levelcontrol.LevelListener
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.FillExtrusionLayer
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.layers.TransitionOptions
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyValue

class LevelFilterUpdater(private val style: Style) : LevelListener {
    // Rebuilds the filter of every "locls" layer with the given level.
    override fun onLevelChanged(level: Int) {
        val layers = style.layers
        for (mapboxLayer in layers) {
            val layerId = mapboxLayer.id
            if (!layerId.startsWith("locls")) continue
            if (mapboxLayer is SymbolLayer) {
                // Each matching layer must already have a filter, or filter!! throws. Example:
                // ["==", ["get", "level"], 2.0] at level 3 becomes ["==", ["get", "level"], 3.0].
                val filter = mapboxLayer.filter?.toArray()
                mapboxLayer.setFilter(ExpressionBuilder(filter!!, level).build())
            } else if (mapboxLayer is FillExtrusionLayer) {
                val filter = mapboxLayer.filter?.toArray()
                val expression = ExpressionBuilder(filter!!, level).build()
                mapboxLayer.setFilter(expression)
            } else if (mapboxLayer is FillLayer) {
                val filter = mapboxLayer.filter?.toArray()
                mapboxLayer.setFilter(ExpressionBuilder(filter!!, level).build())
            } else if (mapboxLayer is LineLayer) {
                val filter = mapboxLayer.filter?.toArray()
                mapboxLayer.setFilter(ExpressionBuilder(filter!!, level).build())
            }
        }
    }

    override fun onCleared() {
        // The cast gives null when no layer has this id, so the ?. calls are skipped; a layer of
        // another type under this id makes the cast throw.
        val backgroundLayer: BackgroundLayer? = style.getLayer("maps-background") as BackgroundLayer?
        backgroundLayer?.setProperties(PropertyValue("background-opacity", 0f))
        // Sets a 500 ms transition with no delay for background-opacity changes.
        backgroundLayer?.setBackgroundOpacityTransition(TransitionOptions(500, 0))
    }

    override fun onEnabledChanged(enabled: Boolean) {
        val opacity = if (enabled) 1f else 0f
        val background: BackgroundLayer? = style.getLayer("maps-background") as BackgroundLayer?
        background?.setProperties(PropertyValue("background-opacity", opacity))
    }
}

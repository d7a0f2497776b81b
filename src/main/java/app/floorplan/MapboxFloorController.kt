/*
 * Applies level-control events to the floor layers of a map style. Those layers are recognised by
 * an id prefix, and a layer's floor number is read from the last underscore-separated part of its
 * id. Level changes toggle each layer's visibility. Enabling, disabling and clearing instead
 * change the opacity of those raster layers and of one background layer, so the two kinds of
 * setting do not overwrite each other.
 */
package app.floorplan

import app.feature.levelcontrol.LevelListener
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.RasterLayer
import com.mapbox.mapboxsdk.style.layers.TransitionOptions
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue

class MapboxFloorController(private val style: Style): LevelListener {

    override fun onLevelChanged(selectedLevel: Int) {
        style.layers
            .forEach { layer ->
                val layerId = layer.id
                if (layerId.startsWith("norvivexFloorLayer_")) {
                    // This takes the text after the last underscore, so an id ending in _3 yields
                    // 3 and a non-numeric suffix yields null.
                    val layerLevel = layerId.split('_').lastOrNull()?.toIntOrNull()
                    // A layer with no readable level is always hidden, and only the layers whose
                    // number equals selectedLevel are shown.
                    if (layerLevel == null || selectedLevel != layerLevel) {
                        layer.setProperties(PropertyFactory.visibility("none"))
                    } else {
                        layer.setProperties(PropertyFactory.visibility("visible"))
                    }
                }
            }
    }

    override fun onCleared() {
        (style.getLayer("norvivexFloorbackground") as BackgroundLayer?)?.apply {
            // The background's opacity drops to 0, and a transition of 500 ms with no delay is set
            // on it.
            setProperties(PropertyValue("background-opacity", 0F))
            setBackgroundOpacityTransition(TransitionOptions(500L, 0L))
        }

        style.layers
            .forEach { layer ->
                if (layer.id.startsWith("norvivexFloorLayer_")) {
                    (layer as? RasterLayer)?.apply {
                        // Only RasterLayer instances carrying the prefix are faded; other layer
                        // types with that prefix are left unchanged.
                        setProperties(PropertyValue("raster-opacity", 0F))
                        setRasterOpacityTransition(TransitionOptions(500L, 0L))
                    }
                }
            }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        // Unlike onCleared, this sets opacity without setting any transition, and it leaves the
        // visibility chosen by onLevelChanged in place.
        val opacity = if (enabled) 1F else 0F
        (style.getLayer("norvivexFloorbackground") as BackgroundLayer?)?.setProperties(
            PropertyValue("background-opacity", opacity)
        )
        style.layers
            .forEach { layer ->
                if (layer.id.startsWith("norvivexFloorLayer_")) {
                    (layer as? RasterLayer)?.apply {
                        setProperties(PropertyValue("raster-opacity", opacity))
                    }
                }
            }
    }
}

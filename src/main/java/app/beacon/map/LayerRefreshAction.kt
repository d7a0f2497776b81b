/*
 * Re-applies the single-beacon filter after the selection changes. It builds a fresh filter, sets
 * it on the three single-beacon layers looked up by id, and pushes the features again. With kind 0
 * the owner is a BeaconMap and buildFilter is used; any other kind expects a BeaconLayerManager
 * and its beaconFilter. The as? casts skip a layer that is missing or of another type. The cluster
 * layers keep the filter given at setup.
 */
package app.beacon.map

import app.beldarix.BeaconLayerManager
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

class LayerRefreshAction(val owner: Any, val kind: Int) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        when (kind) {
            0 -> {
                val instance = owner as BeaconMap
                // The filter is built at this point, so it reflects the current selectedBeaconId.
                val filter = instance.buildFilter(false)
                (style.getLayer("beacons-layer-id") as? CircleLayer)?.setFilter(filter)
                (style.getLayer("levels-layer-id") as? SymbolLayer)?.setFilter(filter)
                (style.getLayer("labels-layer-id") as? SymbolLayer)?.setFilter(filter)
                instance.refreshSource()
            }

            else -> {
                val instance = owner as BeaconLayerManager
                val filter = instance.beaconFilter(false)
                (style.getLayer("beacons-layer-id") as? CircleLayer)?.setFilter(filter)
                (style.getLayer("levels-layer-id") as? SymbolLayer)?.setFilter(filter)
                (style.getLayer("labels-layer-id") as? SymbolLayer)?.setFilter(filter)
                instance.refreshSource()
            }
        }
    }
}

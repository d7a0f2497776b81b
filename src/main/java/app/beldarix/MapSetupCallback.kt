package app.beldarix

import app.beacon.map.LayerRefreshAction
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapSetupCallback(
    private val owner: BeaconLayerManager,
) : OnMapReadyCallback {

    /**
     * Once the map is ready, passes it a LayerRefreshAction for the owner, with argument 1.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.m(
            LayerRefreshAction(owner, 1)
        )
    }
}

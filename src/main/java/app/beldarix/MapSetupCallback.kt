package app.beldarix

import app.beacon.map.LayerRefreshAction
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapSetupCallback(
    private val owner: Any,
    private val kind: Int = 1,
) : OnMapReadyCallback {

    /**
     * Once the map is ready, passes it a LayerRefreshAction for the owner (kind 0: a BeaconMap, else a BeaconLayerManager).
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.getStyle(
            LayerRefreshAction(owner, kind)
        )
    }
}

/*
 * Waits for the map and then its style, and hands both to BeaconLayerSetup to build the beacon
 * sources and layers.
 */
package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class StyleLoadCallback(val owner: BeaconMap) : OnMapReadyCallback {

    override fun onMapReady(mapboxMap: MapboxMap) {
        mapboxMap.getStyle(BeaconLayerSetup(owner, mapboxMap))
    }
}

package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

/**
 * Applies the map style and passes the marker settings of the view model on to the map manager.
 */
class MapStyleCallback(private val fragment: BeldaRixFragment) : OnMapReadyCallback {
  override fun onMapReady(map: MapboxMap) {
    map.setStyle("mapbox://styles/mapbox/streets-v11", null)

    // Both observers are bound to the view lifecycle, so they stop when the view is destroyed; a
    // null value emitted here throws on the non-null assertion.
    fragment.viewModel.lowBatteryThresholdLive.observe(fragment.viewLifecycleOwner) { value ->
      fragment.beaconMapManager?.lowBatteryLevel = value!!
    }
    fragment.viewModel.lastSeenThresholdLive.observe(fragment.viewLifecycleOwner) { value ->
      fragment.beaconMapManager?.lastSeenThreshold = value!!
    }
  }
}

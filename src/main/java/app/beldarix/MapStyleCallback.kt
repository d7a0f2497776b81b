package app.beldarix

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapStyleCallback(
    val fragment: BeldaRixFragment
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        // Loads the style first, then links the view-model's low-battery and last-seen thresholds
        // and camera target to the fragment's lifecycle owner.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", null)

        // propagate relevant data to the controller
        fragment.viewModel.lowBatteryThresholdData.observe(
            fragment.viewLifecycleOwner,
            BeldaRixFragment.FunctionObserver(MaxZoomUpdater(fragment))
        )

        fragment.viewModel.lastSeenThresholdData.observe(
            fragment.viewLifecycleOwner,
            BeldaRixFragment.FunctionObserver(MinZoomUpdater(fragment))
        )

        // Camera targets are passed to BeaconSelectionCallback, which clears them once they are
        // handled.
        fragment.viewModel.cameraTargetData.observe(
            fragment.viewLifecycleOwner,
            BeldaRixFragment.FunctionObserver(BeaconSelectionCallback(fragment))
        )
    }
}

package app.beldarix

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapStyleCallback(
    val fragment: BeldaRixFragment
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        // Loads the style first, then links the view-model's zoom limits and camera target to the
        // fragment's lifecycle owner.
        mapboxMap.u("mapbox://styles/mapbox/streets-v11", null)

        // propagate relevant data to the controller
        fragment.viewModel.maxZoom.f(
            fragment.y1(),
            BeldaRixFragment.FunctionObserver(MaxZoomUpdater(fragment))
        )

        fragment.viewModel.minZoom.f(
            fragment.y1(),
            BeldaRixFragment.FunctionObserver(MinZoomUpdater(fragment))
        )

        // Camera targets are passed to BeaconSelectionCallback, which clears them once they are
        // handled.
        fragment.viewModel.cameraTarget.f(
            fragment.y1(),
            BeldaRixFragment.FunctionObserver(BeaconSelectionCallback(fragment))
        )
    }
}

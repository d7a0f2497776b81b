package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Ends a camera move of the beacon map: only then is the map's move listener added, so the move
 * itself triggers no zoom-out handling.
 */
class CameraMoveFinished(
    val mapboxMap: MapboxMap,
    val owner: BeaconMap
) : MapboxMap.CancelableCallback {
    override fun onFinish() {
        mapboxMap.addOnMoveListener(owner.selectionListener)
    }

    override fun onCancel() { }
}

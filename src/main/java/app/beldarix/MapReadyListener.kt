/*
 * Attaches the manager's scale listener once a camera move finishes; a cancelled move never
 * attaches it.
 */
package app.beldarix

import com.mapbox.mapboxsdk.maps.MapboxMap

class MapReadyListener(
    val mapboxMap: MapboxMap,
    val manager: BeaconLayerManager)
    : MapboxMap.CancelableCallback {
    override fun onFinish() {
        mapboxMap.addOnScaleListener(manager.gestureListener)
    }

    override fun onCancel() { }
}

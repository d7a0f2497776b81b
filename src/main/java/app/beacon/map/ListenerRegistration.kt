/*
 * Once a camera animation finishes, adds the BeaconMap's selection move listener to the map; a
 * cancelled animation adds nothing.
 */
package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapboxMap

class ListenerRegistration(val map: MapboxMap, val owner: BeaconMap) : MapboxMap.CancelableCallback {

    override fun onCancel() {}

    override fun onFinish() {
        map.addOnMoveListener(owner.selectionListener)
    }
}

/*
 * Takes a snapshot of the map and passes it to MapSnapshotShare together with a "Map center" text
 * built from the camera target. When the camera has no target, it shows an error toast instead.
 */
package app.map5

import android.location.Location
import app.ui.support.toLatLonString
import app.ui.support.showToastRes
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.norvivex.flex.novatek.R
import calrovel.SnapshotUserListTask as MapSnapshotShare

class MapSnapshotTaker(
    private val owner: MapboxMapFragment,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        // Nothing happens when the fragment has no context.
        owner.context?.let { context ->
            val text = map.cameraPosition.target?.let { latLng ->
                Location("").apply {
                    latitude = latLng.latitude
                    longitude = latLng.longitude
                }.let {
                    val value = toLatLonString(it)
                    "Map center: $value"
                }
            }
            if (text != null) {
                map.snapshot(
                    MapSnapshotShare(
                        context,
                        text
                    )
                )
            } else {
                context.showToastRes(R.string.map_snapshot_error)
            }
        }
    }
}

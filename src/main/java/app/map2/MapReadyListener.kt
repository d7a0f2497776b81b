/*
 * When the map is ready, stores it in the controller and makes the controller its map and marker
 * click listener. It then subscribes to buffered user updates, mapping each one and handling it on
 * the Android main thread.
 */
package app.map2

import jalderen.PttReceiver
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

class MapReadyListener(private val owner: MapMarkerController) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        owner.map = googleMap
        googleMap.setOnMapClickListener(owner)
        googleMap.setOnMarkerClickListener(owner)

        // The subscription goes into PttReceiver.subscriptions, and errors go to ErrorReporter.
        PttReceiver.subscriptions.plusAssign(
            owner.userUpdates.bufferedUpdates()
                .map(MarkerUpdateMapper(owner))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MarkerSyncAction(owner), ErrorReporter.instance),
        )
    }
}

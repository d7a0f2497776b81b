/*
 * When the map is ready, disposes any earlier filter subscription. When enabled, it then starts a
 * new subscription and adds the owner's map click listener; otherwise it removes that listener.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class UnregisterListenerAction(
    private val owner: MapboxMapFragment,
    private val enabled: Boolean
) : OnMapReadyCallback {

    override fun onMapReady(map: MapboxMap) {
        owner.filterDisposable?.dispose()
        if (enabled) {
            // A single 0 passes through ZoomReadyFilter, then ZoomCenterAction runs on the main
            // thread, with errors going to MaxZoomErrorLogger. The disposable is kept so the next
            // call can dispose it.
            owner.filterDisposable = Observable.just(0)
                .filter(app.map5.ZoomReadyFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(app.map5.ZoomCenterAction(), MapboxMapFragment.MaxZoomErrorLogger)
            map.addOnMapClickListener(owner.mapViewCallback)
        } else {
            map.removeOnMapClickListener(owner.mapViewCallback)
        }
    }
}

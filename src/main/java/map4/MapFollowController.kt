/*
 * Makes a map view follow a location stream, animating to each fix at the current zoom on the main
 * thread. Fixes are skipped while the user has touched the map within the last five seconds.
 * TouchTimeListener writes touch times into lastTouchMillis, which the location filter reads, and
 * setFollowing starts or stops the single subscription.
 */
package map4

import android.annotation.SuppressLint
import android.location.Location
import logging.ErrorLog
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

@SuppressLint("ClickableViewAccessibility")
internal class MapFollowController(
    private val mapView: MapView,
    private val locationSource: Observable<Location>
) {

    private val touchListener = TouchTimeListener(this)

    private val disposables = CompositeDisposable()

    var lastTouchMillis = 0L

    private companion object {
        const val threshold = 5_000L
        const val animationDuration = 950L
    }

    init {
        mapView.setOnTouchListener(touchListener)
    }

    /**
     * Clears any earlier subscription first, so at most one runs. Resetting lastTouchMillis lets
     * the first fix through at once; after a touch at 10,000 ms a fix at 13,000 ms is dropped and
     * one at 15,000 ms passes.
     */
    fun setFollowing(enabled: Boolean) = disposables.clear().also {
        if (enabled) {
            lastTouchMillis = 0
            locationSource
                .filter { System.currentTimeMillis() - lastTouchMillis >= threshold }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        (mapView.controller as MapController).animateTo(
                            GeoPoint(it),
                            mapView.zoomLevelDouble,
                            animationDuration
                        )
                    },
                    { ErrorLog(it) }
                ).also { disposables.plusAssign(it) }
        } else {
            // Turning following off also resets the map rotation to north-up.
            mapView.setMapOrientation(0f)
        }
    }
}

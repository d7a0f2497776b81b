package map4

import android.annotation.SuppressLint
import android.location.Location
import app.analytics.ErrorLog
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapController
import org.osmdroid.views.MapView

@SuppressLint("ClickableViewAccessibility")
internal class MapFollowController(
    private val mapView: MapView,
    private val locationSource: cq.l_2<Location>
) {

    private val touchListener = TouchTimeListener(this)

    private val disposables = fq.a_2()

    var lastTouchMillis = 0L

    private companion object {
        /**
         * Following resumes only after 5,000 ms with no touch.
         */
        const val threshold = 5_000L
        const val animationDuration = 950L
    }

    init {
        mapView.setOnTouchListener(touchListener)
    }

    /**
     * Clears any earlier subscription first, so there is only ever one follow stream.
     */
    fun setFollowing(enabled: Boolean) = disposables.d().also {
        if (enabled) {
            // Reset to 0 so the first location after enabling re-centres at once instead of
            // waiting for the pause.
            lastTouchMillis = 0
            locationSource
                .filter { System.currentTimeMillis() - lastTouchMillis >= threshold }
                .observeOn(eq.a_2.a())
                .subscribe(
                    {
                        (mapView.controller as MapController).animateTo(
                            GeoPoint(it),
                            mapView.zoomLevelDouble,
                            animationDuration
                        )
                    },
                    { ErrorLog(it) }
                ).also { kp.a_2.a(disposables, it) }
        } else {
            // Turning follow off turns the map back to north-up.
            mapView.setMapOrientation(0f)
        }
    }
}

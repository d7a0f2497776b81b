/*
 * Sets up the camera when the map is ready. Zoom limits come from the fragment arguments, and
 * zoom, center and bearing come from shared preferences, with fallbacks. In calterix mode the
 * saved level is also passed to the view model. After the camera moves, it registers the
 * move-started, move-cancel and idle listeners.
 */
package app.map5

import android.content.SharedPreferences
import app.analytics.AutoTagLogger
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import map.fragment.MapFragment

class MapStateRestorer(
    private val owner: MapboxMapFragment,
    private val prefs: SharedPreferences,
    private val centerX: Float?,
    private val centerY: Float?,
) : OnMapReadyCallback {
    override fun onMapReady(map: MapboxMap) {
        map.setMinZoomPreference(3.0)
        // Max zoom is raised to at least 3.0 so it never falls below the minimum set above. An
        // argument of 2 gives 3.0, and 18 stays 18.0.
        val zoomMax = MapFragment.getMaxZoom(owner.arguments).toDouble().let {
            if (it < 3.0) 3.0 else it
        }
        map.setMaxZoomPreference(zoomMax)
        // The saved zoom defaults to 15 and is capped at the max, so a saved 20 with a max of 18
        // gives 18.
        val zoom = prefs.getFloat(
            "zoom_mapbox",
            15.0f
        ).coerceAtMost(zoomMax.toFloat()).toDouble()
        // Float.MIN_VALUE marks a missing value. A center is built only when both coordinates come
        // from prefs or from the given fallbacks, with x used as latitude and y as longitude.
        val center = prefs.getFloat("centerX", centerX ?: Float.MIN_VALUE)
            .let { x ->
                prefs.getFloat(
                    "centerY",
                    centerY ?: Float.MIN_VALUE
                ).let { y ->
                    if (x != Float.MIN_VALUE && y != Float.MIN_VALUE) {
                        LatLng(x.toDouble(), y.toDouble())
                    } else null
                }
            }
        // A missing saved bearing becomes null, and the builder below then leaves the bearing
        // unset.
        val bearing = prefs.getFloat(
            "bearing_mapbox",
            Float.MIN_VALUE
        ).let { if (it != Float.MIN_VALUE) it else null }?.toDouble()
        // The saved level is restored only in calterix mode, falling back to the current level.
        if (MapFragment.getCalterix(owner.arguments)) {
            val level =
                prefs.getInt("calterix_level", owner.calterixViewModel.getCurrentLevel())
            owner.calterixViewModel.updateSelection(level)
        }
        AutoTagLogger.verbose(
            InitMapCameraLog(
                center,
                bearing,
                zoom
            )
        )
        map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(center)
                    .zoom(zoom)
                    .apply { if (bearing != null) this.bearing(bearing) }
                    .build()
            )
        )
        map.addOnCameraMoveStartedListener(FlagSetListener(owner))
        map.addOnCameraMoveCancelListener(FlagClearListener(owner))
        map.addOnCameraIdleListener(MapIdleResetListener(owner))
    }
}

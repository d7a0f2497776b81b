/*
 * Applies a max zoom once the map is ready. When it differs from the map's current max zoom, it
 * sets the new preference, stores it in the fragment's arguments under "max_zoom", and zooms the
 * camera out if it is above the cap.
 */
package map2

import android.os.Bundle
import app.analytics.AutoTagLogger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MaxZoomCallback(private val maxZoom: Int, private val fragment: MapFragment) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        AutoTagLogger.verbose { "setMaxZoom == maxZoom=$maxZoom, currentMaxZoom=${googleMap.maxZoomLevel.toInt()}" }

        // The current level is truncated before comparing, so 21.0 against 21 skips all the steps
        // below.
        if (googleMap.maxZoomLevel.toInt() != maxZoom) {
            googleMap.setMaxZoomPreference(maxZoom.toFloat())

            fragment.arguments =
                    (fragment.arguments ?: Bundle()).apply {
                        putInt("max_zoom", maxZoom)
                    }

            val position = googleMap.cameraPosition
            // For example, zoom 17.5 with maxZoom 15 moves the camera to zoom 15.
            if (position.zoom > maxZoom) {
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(maxZoom.toFloat()))
            }
        }
    }
}

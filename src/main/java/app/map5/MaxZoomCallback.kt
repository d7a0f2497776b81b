/*
 * Applies a maximum zoom once the map is ready and records it in the host fragment's arguments
 * under "max_zoom". It also pulls the camera back when it is zoomed in further than the limit.
 */
package app.map5

import android.os.Bundle
import app.analytics.AutoTagLogger
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MaxZoomCallback(
    private val maxZoom: Int,
    private val host: MapboxMapFragment
) : OnMapReadyCallback {
    override fun onMapReady(mapboxMap: MapboxMap) {
        AutoTagLogger.info(MaxZoomLog(maxZoom, mapboxMap))
        // The current limit is truncated before comparing, so a limit of 18.5 against maxZoom 18
        // counts as equal and nothing changes.
        if (mapboxMap.maxZoomLevel.toInt() != maxZoom) {
            mapboxMap.setMaxZoomPreference(maxZoom.toDouble());
            val existingArguments = host.getArguments() ?: Bundle();
            existingArguments.putInt("max_zoom", maxZoom);
            host.setArguments(existingArguments);
            if (mapboxMap.cameraPosition.zoom > maxZoom.toDouble()) {
                val update = CameraUpdateFactory.zoomTo(maxZoom.toDouble());
                mapboxMap.moveCamera(update);
            }
        }
    }
}

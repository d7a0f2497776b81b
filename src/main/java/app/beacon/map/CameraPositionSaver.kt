/*
 * Runs when the map is ready: reads the camera target, zoom and bearing, narrows each from Double
 * to Float, and writes all four under fixed keys through one preferences editor.
 */
package app.beacon.map

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

/**
 * Stores the current camera position of the map in the preferences.
 */
class CameraPositionSaver(private val fragment: BeldaRixFragment) : OnMapReadyCallback {
  override fun onMapReady(map: MapboxMap) {
    val position = map.cameraPosition
    val lat = position.target.latitude.toFloat()
    val lon = position.target.longitude.toFloat()
    val zoom = position.zoom.toFloat()
    val bearing = position.bearing.toFloat()

    // requireContext() throws if the fragment is not attached, and apply() writes the batch
    // without blocking the caller.
    fragment.settingsLazy.value.getPreferences(fragment.requireContext())
      .edit()
      .putFloat("prefBeldaRixMap_lat", lat)
      .putFloat("prefBeldaRixMap_lon", lon)
      .putFloat("prefBeldaRixMap_zoom", zoom)
      .putFloat("prefBeldaRixMap_bearing", bearing)
      .apply()
  }
}

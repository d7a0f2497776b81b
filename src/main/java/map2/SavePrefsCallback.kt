/*
 * Writes the current camera latitude, longitude, zoom and bearing into prefs under the keys
 * RestoreCameraCallback reads, so the next restore returns to this view.
 */
package map2

import android.content.SharedPreferences
import app.analytics.AutoTagLogger
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class SavePrefsCallback(private val prefs: SharedPreferences) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        prefs.edit().apply {
            val position = googleMap.cameraPosition
            // Latitude and longitude are narrowed to Float and lose some precision.
            putFloat("centerX", position.target.latitude.toFloat())
            putFloat("centerY", position.target.longitude.toFloat())
            putFloat("selected_zoomlevel_google", position.zoom)
            putFloat("bearing_google", position.bearing)
            AutoTagLogger.verbose { "savePrefs == lat=${position.target.latitude.toFloat()}, lon=${position.target.longitude.toFloat()}, bearing=${position.bearing}, zoom=${position.zoom}" }

            // apply() updates the in-memory prefs at once and writes to disk in the background.
            apply()
        }
    }
}

/*
 * Adds the stored GeoJSON overlay to a freshly loaded style. Any exception from adding it is
 * logged rather than thrown.
 */
package app.map5

import app.analytics.AutoTagLogger
import com.mapbox.mapboxsdk.maps.Style

class StyleLoadCallback(
    private val overlay: OverlayLayers,
    private val geoJson: String
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        try {
            overlay.addOverlayLayers(geoJson, style)
        } catch (e: Exception) {
            AutoTagLogger.error { "setOverlay: error=$e" }
        }
    }
}

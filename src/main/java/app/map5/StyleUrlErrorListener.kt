/*
 * Handles a failed map load by logging a warning and showing an error toast when the fragment has
 * a context. It then switches to Style.DARK in night mode or to streets otherwise, and
 * CameraSyncOnStyleLoad reports the new style and camera.
 */
package app.map5

import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import app.ui.support.showToastRes
import map.fragment.MapFragment

class StyleUrlErrorListener(
    private val owner: MapboxMapFragment,
    private val map: MapboxMap
) : MapView.OnDidFailLoadingMapListener {
    override fun onDidFailLoadingMap(errorMessage: String) {
        AutoTagLogger.warn(StyleLoadErrorMessage(errorMessage))
        owner.context?.showToastRes(R.string.map_calterix_invalid_style_url_error)
        // fall back to a default Mapbox style
        map.setStyle(
            if (MapFragment.getNightMode(owner.arguments)) Style.DARK else Style.MAPBOX_STREETS,
            CameraSyncOnStyleLoad(owner, map),
        )
    }
}

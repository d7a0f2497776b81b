package map.fragment

import android.view.View
import com.norvivex.flex.AppSettings
import org.osmdroid.views.MapView

/**
 * Wraps an osmdroid MapView as a MapHolder, with the provider fixed to OSM.
 */
class OsmMapHolder(val mapView: org.osmdroid.views.MapView) : MapHolder {
    override val provider = AppSettings.MapType.OSM

    override val view: View get() = mapView
}

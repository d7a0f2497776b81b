/*
 * Wraps an osmdroid map view as a MapHolder that reports the OSM provider and exposes the map
 * itself as its view.
 */
package map.fragment

import com.norvivex.flex.MapType
import android.view.View
import com.norvivex.flex.AppSettings
import org.osmdroid.views.MapView

class OsmMapHolder(val mapView: org.osmdroid.views.MapView) : MapHolder {
    override val provider = MapType.OSM

    override val view: View get() = mapView
}

/*
 * Wraps a Mapbox map view as a MapHolder that reports the MAPBOX provider and exposes the map
 * itself as its view.
 */
package map.fragment

import com.norvivex.flex.MapType
import android.view.View
import com.mapbox.mapboxsdk.maps.MapView
import com.norvivex.flex.AppSettings

class MapboxHolder(val mapView: MapView) : MapHolder {
    override val provider = MapType.MAPBOX

    override val view: View get() = mapView
}

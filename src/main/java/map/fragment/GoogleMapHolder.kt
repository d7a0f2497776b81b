/*
 * Wraps a Google Maps view as a MapHolder that reports the GOOGLE provider and exposes the map
 * itself as its view.
 */
package map.fragment

import com.norvivex.flex.MapType
import android.view.View
import com.google.android.gms.maps.MapView
import com.norvivex.flex.AppSettings

class GoogleMapHolder(val mapView: MapView) : MapHolder {
    override val provider = MapType.GOOGLE

    override val view: View get() = mapView
}

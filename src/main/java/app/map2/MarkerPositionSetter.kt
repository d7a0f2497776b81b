package app.map2

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * Moves [marker] to each step of a position animation.
 */
class MarkerPositionSetter(private val marker: Marker) : (Double, Double) -> Unit {
    override fun invoke(latitude: Double, longitude: Double) {
        marker.position = LatLng(latitude, longitude)
    }
}

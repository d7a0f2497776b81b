/*
 * Converts a tapped map coordinate to a screen pixel position and lets the owner's onMapTap
 * decide. Its result tells Mapbox whether the click was consumed.
 */
package dormeren

import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class MapClickHandler(private val owner: WelsaFenMapLayer, private val mapboxMap: MapboxMap)
	: MapboxMap.OnMapClickListener
{
	override fun onMapClick(point: LatLng): Boolean
		= owner.onMapTap(mapboxMap.projection.toScreenLocation(point))
}

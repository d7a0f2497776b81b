/*
 * When the map is ready, stores it on the owner, requests the style with StyleLayerSetup to add
 * the source and layers, and registers the tap handler.
 */
package dormeren

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class MapReadyHandler(private val owner: WelsaFenMapLayer)
	: OnMapReadyCallback
{
	override fun onMapReady(mapboxMap: MapboxMap) {
		owner.map = mapboxMap
		mapboxMap.getStyle(StyleLayerSetup(owner))
		mapboxMap.addOnMapClickListener(MapClickHandler(owner, mapboxMap))
	}
}

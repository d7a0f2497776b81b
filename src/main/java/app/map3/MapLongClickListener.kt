package app.map3

import map.fragment.BaseMapController
import zonemap.ZoneFeatureOverlay
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap

class MapLongClickListener(
  private val listenedHandler: BaseMapController,
  private val mapboxMap: MapboxMap,
  private val srcAdapterPosition: Int
) : MapboxMap.OnMapLongClickListener {

  /**
   * Long clicks use the same hit test as a single tap, at the clicked point's screen position.
   */
  override fun onMapLongClick(latLng: LatLng): Boolean {
    // Position 0 must come with a UserMarkerLayer and any other value with a ZoneFeatureOverlay; a
    // mismatch throws ClassCastException.
    when (srcAdapterPosition) {
      0 -> {
        return (listenedHandler as UserMarkerLayer).onSingleTap(mapboxMap.projection.toScreenLocation(latLng))
      }
      else -> {
        return (listenedHandler as ZoneFeatureOverlay).onMapTap(mapboxMap.projection.toScreenLocation(latLng))
      }
    }
  }
}

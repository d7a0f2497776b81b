/*
 * When the map is ready, this waits for its style and then hands the layer and the given bitmaps
 * to StyleImagesListener.
 */
package app.map3

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback

class ImageLoadCallback(
  private val listenedHandler: UserMarkerLayer,
  private val imageMap: HashMap<String, Bitmap>
) : OnMapReadyCallback {

  override fun onMapReady(mapboxMap: MapboxMap) {
    mapboxMap.getStyle(StyleImagesListener(listenedHandler, imageMap))
  }
}

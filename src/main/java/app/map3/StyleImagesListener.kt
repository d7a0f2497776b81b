package app.map3

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.maps.Style
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

class StyleImagesListener(
  private val listenedHandler: UserMarkerLayer,
  private val imageMap: HashMap<String, Bitmap>
) : Style.OnStyleLoaded {

  override fun onStyleLoaded(style: Style) {
    // Images are added on the UI scheduler; takeUntil ends the stream once the ImageMapProvider
    // check finds the map view destroyed.
    listenedHandler.disposables += Observable.just(imageMap)
      .takeUntil(UserMarkerLayer.ImageMapProvider(listenedHandler))
      .observeOn(listenedHandler.schedulerProvider.mainThread())
      .subscribe(UserMarkerLayer.ImageAdder(style), UserMarkerLayer.ErrorLogger)
  }
}

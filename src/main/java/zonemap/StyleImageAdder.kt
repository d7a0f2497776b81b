/*
 * Once the style is loaded, adds the named bitmap to it as a non-SDF image.
 */
package zonemap

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.maps.Style

class StyleImageAdder(private val nameToImage: Pair<String, Bitmap>) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        style.addImage(nameToImage.first, nameToImage.second, false)
    }
}

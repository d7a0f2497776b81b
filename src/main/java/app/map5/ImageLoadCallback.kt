/*
 * Adds one drawable resource to the map style as a bitmap under the given name, refreshes the map
 * and records the resource id in imageIdMap so showLocationMarker does not request that image
 * again.
 */
package app.map5

import androidx.core.content.ContextCompat
import app.ui.support.DrawableTints
import com.mapbox.mapboxsdk.maps.Style

class ImageLoadCallback(
    private val owner: LocationMarkerOverlay,
    private val imageResId: Int,
    private val imageName: String
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val drawable = ContextCompat.getDrawable(owner.mapView.getContext(), imageResId)
        // A missing drawable adds and records nothing, so a later marker with this id asks for the
        // image again.
        if (drawable != null) {
            style.addImage(imageName, DrawableTints.toBitmap(drawable), false)
            owner.refreshMap()
            owner.imageIdMap.put(imageResId, imageName)
        }
    }
}

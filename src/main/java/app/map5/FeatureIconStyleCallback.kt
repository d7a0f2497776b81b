/*
 * Forwards the map's current camera position to the owner's floor plan view model on every camera
 * move.
 */
package app.map5

import app.map.features.MapFeatureFactory
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.Style

/**
 * Once the style is loaded, builds a popup bitmap for one new marker feature with
 * MapFeatureFactory and adds it to the style. It then refreshes the map so the marker can be drawn
 * with that image.
 */
class FeatureIconStyleCallback(
    private val newFeature: Feature,
    private val owner: LocationMarkerOverlay
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        val bitmapPair = MapFeatureFactory.instance.createPopupBitmap(newFeature, owner.mapView.getContext())
        // The pair holds the image name first and the bitmap second, the order that addImage takes
        // them in.
        style.addImage(bitmapPair.first, bitmapPair.second, false)
        owner.refreshMap()
    }
}

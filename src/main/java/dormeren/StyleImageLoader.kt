/*
 * After the style loads, renders popup bitmaps for the point features only and adds them to the
 * style as images.
 */
package dormeren

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style
import app.map.features.MapFeatureFactory

class StyleImageLoader(
	private val features: List<Feature>,
	private val owner: WelsaFenMapLayer
)
	: Style.OnStyleLoaded
{
	override fun onStyleLoaded(style: Style) {
		style.addImages(
			MapFeatureFactory.instance.createPopupBitmaps(
				features.filter { it.geometry() is Point },
				owner.mapView.context
			)
		)
	}
}

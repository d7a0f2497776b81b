/*
 * Once the map style is ready, adds popup images to the style for those of the given features that
 * are single points rather than clusters.
 */
package app.waypoint2

import app.map.features.MapFeatureFactory
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.Style

class UnclusteredPointStyleLoader(
    private val features: List<Feature>,
    private val controller: WaypointController
) : Style.OnStyleLoaded {

    override fun onStyleLoaded(style: Style) {
        val pointFeatures = ArrayList<Feature>()
        for (feature in features) {
            // Cluster features carry a point_count property. Those, and any geometry other than a
            // Point such as route lines, get no popup image.
            if (feature.geometry() is Point && !feature.hasProperty("point_count")) {
                pointFeatures.add(feature)
            }
        }
        val view = controller.mapView
        style.addImages(MapFeatureFactory.instance.createPopupBitmaps(pointFeatures, view.context))
    }
}

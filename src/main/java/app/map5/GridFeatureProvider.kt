package app.map5

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.style.sources.GeometryTileProvider
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor

/**
 * Geometry of the grid overlay for one tile: a meridian and a parallel every grid step (four per
 * tile at the tile's zoom), and a point at the tile's south-west edge of each line carrying its
 * degree as "vertical-label" (meridians) or "horizontal-label" (parallels), the properties
 * GridStyleListener's label layers show.
 */
class GridFeatureProvider : GeometryTileProvider {
    override fun getFeaturesForBounds(bounds: LatLngBounds, zoom: Int): FeatureCollection {
        val step = 360.0 / (1 shl (zoom.coerceIn(0, 20) + 2))
        val features = ArrayList<Feature>()
        var lon = ceil(bounds.lonWest / step) * step
        while (lon < bounds.lonEast) {
            features.add(Feature.fromGeometry(LineString.fromLngLats(listOf(
                Point.fromLngLat(lon, bounds.latSouth), Point.fromLngLat(lon, bounds.latNorth)))))
            features.add(Feature.fromGeometry(Point.fromLngLat(lon, bounds.latSouth)).apply {
                addStringProperty("vertical-label", label(lon))
            })
            lon += step
        }
        var lat = ceil(bounds.latSouth / step) * step
        while (lat < bounds.latNorth) {
            features.add(Feature.fromGeometry(LineString.fromLngLats(listOf(
                Point.fromLngLat(bounds.lonWest, lat), Point.fromLngLat(bounds.lonEast, lat)))))
            features.add(Feature.fromGeometry(Point.fromLngLat(bounds.lonWest, lat)).apply {
                addStringProperty("horizontal-label", label(lat))
            })
            lat += step
        }
        return FeatureCollection.fromFeatures(features)
    }

    /** The degree with as many decimals as the step needs (whole degrees show none). */
    private fun label(degrees: Double): String =
        if (degrees == floor(degrees)) String.format(Locale.US, "%.0f°", degrees)
        else String.format(Locale.US, "%.4f", degrees).trimEnd('0') + "°"
}

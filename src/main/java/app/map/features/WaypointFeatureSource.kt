package app.map.features

import app.map.Waypoint
import com.mapbox.geojson.Feature

/**
 * Strategy for producing map features from a [Waypoint] group.
 *
 * With `temporary` set, points at (0, 0) are left out and all produced
 * features are marked as temporary.
 *
 * Returns the split of marker [Feature]s vs line [Feature]s.
 */
interface WaypointFeatureSource {
	/**
	 * The first list holds markers, the second holds at most one line feature.
	 */
	fun buildFeatures(
		waypoint: Waypoint,
		temporary: Boolean
	): Pair<List<Feature>, List<Feature>>
}

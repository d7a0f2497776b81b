/*
 * Once the map is ready, collects the owner's point features whose group id property matches
 * groupId and computes their bounds. A fit-bounds action is then posted through MainThread, with
 * ReportErrorAction handling failures.
 */
package dormeren

import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import app.util.MainThread

class FeatureBoundsFitter(
	private val owner: WelsaFenMapLayer,
	private val groupId: Int
)
	: OnMapReadyCallback
{
	override fun onMapReady(mapboxMap: MapboxMap) {
		val points = owner.features?.features()
			?.filter {
				// The property is read as a Number and truncated with toInt, so 3.7 matches group
				// 3.
				groupId == it.getNumberProperty(
					"feature-property-element-group-id"
				).toInt()
					&& it.geometry() is Point
			}
			?.map {
				(it.geometry() as Point).let {
					LatLng(it.latitude(), it.longitude())
				}
			}
			?: emptyList()

		// A single point is doubled so the builder gets at least two positions
		val boundingBox = when {
			// When no feature matches, there are no bounds and the camera is left unchanged.
			points.isEmpty() -> null
			points.size == 1 -> LatLngBounds.Builder().includes(points + points).build()
			else -> LatLngBounds.Builder().includes(points).build()
		}

		if (boundingBox != null) {
			MainThread.runOnMainWithError(
				WelsaFenMapLayer.FitBoundsAction(mapboxMap, boundingBox),
				WelsaFenMapLayer.ReportErrorAction
			)
		}
	}
}

/*
 * Handles map clicks for two owners picked by kind: kind 0 casts owner to BeaconMapLayer and
 * reports a MapClickResult through onMapClicked, and any other kind casts it to BeaconLayerManager
 * and calls its position or selection hooks. Both test for a rendered beacon feature at the tap
 * unless a beacon is being edited. For kind 0 with a selected level, the tap is snapped to the
 * nearest point on that level's overlay lines: each line becomes a LatLng list, the closest point
 * on each list is found segment by segment, and the closest of those wins.
 */
package app.beacon.map

import android.graphics.RectF
import com.mapbox.geojson.LineString
import com.mapbox.geojson.MultiLineString
import com.mapbox.mapboxsdk.geometry.LatLng
import app.beacon5.MapClickResult
import app.beldarix.BeaconLayerManager
import app.util.DistanceUtils
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.expressions.Expression

/**
 * owner must be a BeaconMapLayer when kind is 0 and a BeaconLayerManager otherwise; a wrong type
 * fails the cast on the first click.
 */
class MapClickHandler(
    val owner: Any,
    val mapboxMap: MapboxMap,
    val kind: Int
) : MapboxMap.OnMapClickListener {

    override fun onMapClick(latLng: LatLng): Boolean {
        return when (kind) {
            0 -> {
                val layer = owner as BeaconMapLayer
                val map = mapboxMap
                // An empty editedBeaconId means nothing is being edited, so a tap on a beacon,
                // level or label feature reports its beacon-property-id; while editing, this test
                // is skipped and the tap is treated as a position.
                if (layer.editedBeaconId == "") {
                    val feature = map.queryRenderedFeatures(
                        map.projection.toScreenLocation(latLng),
                        "beacons-layer-id",
                        "levels-layer-id",
                        "labels-layer-id"
                    ).firstOrNull()
                    // Only the first feature found is checked; if it has no beacon-property-id,
                    // the code falls through to the level snapping below.
                    feature?.getStringProperty("beacon-property-id")?.let {
                        layer.onMapClicked.invoke(MapClickResult(id = it))
                        return true
                    }
                }
                // With no selected level, the raw tap coordinates are reported with no levelId.
                if (layer.selectedLevel != "") {
                    val screenPoint = map.projection.toScreenLocation(latLng)
                    val x = screenPoint.x
                    val y = screenPoint.y
                    // Searches a 200 by 200 pixel box centred on the tap, so lines up to 100 px
                    // away in x or y qualify, keeping only features whose level_name equals the
                    // selected level.
                    val features = map.queryRenderedFeatures(
                        RectF(x - 100.0f, y - 100.0f, x + 100.0f, y + 100.0f),
                        Expression.eq(Expression.get("level_name"), layer.selectedLevel),
                        "overlay-lines-layer-id"
                    )
                    // No line nearby: the raw tap is reported with no levelId, unlike the snapped
                    // result below.
                    val result = if (features.isEmpty()) {
                        MapClickResult(latitude = latLng.latitude, longitude = latLng.longitude)
                    } else {
                        val clickPoint = LatLng(latLng.latitude, latLng.longitude)
                        val polylines = ArrayList<Any>()
                        // Geometries other than LineString and MultiLineString produce no polyline
                        // and are dropped.
                        for (feature in features) {
                            val geometry = feature.geometry()
                            var polyline: ArrayList<LatLng>? = null
                            if (geometry is LineString) {
                                val coordinates = geometry.coordinates()
                                polyline = ArrayList(coordinates.size)
                                for (point in coordinates) {
                                    polyline.add(LatLng(point.latitude(), point.longitude()))
                                }
                            } else if (geometry is MultiLineString) {
                                // All parts are joined into one list, so the search below also
                                // forms a segment from the last point of one part to the first
                                // point of the next.
                                polyline = ArrayList()
                                for (lineString in geometry.lineStrings()) {
                                    val linePoints = ArrayList<LatLng>()
                                    for (point in lineString.coordinates()) {
                                        linePoints.add(LatLng(point.latitude(), point.longitude()))
                                    }
                                    polyline.addAll(linePoints)
                                }
                            }
                            if (polyline != null) {
                                polylines.add(polyline)
                            }
                        }
                        val nearestPoints = ArrayList<LatLng>()
                        val iterator = polylines.iterator()
                        while (iterator.hasNext()) {
                            val points = iterator.next() as ArrayList<LatLng>
                            var bestPoint: LatLng? = null
                            if (!points.isEmpty()) {
                                // A single-point line has no segment, so that point is its nearest
                                // point.
                                if (points.size == 1) {
                                    bestPoint = points[0]
                                } else {
                                    // Starts from the first vertex, then walks each segment
                                    // (points[i], points[i+1]) once, keeping the candidate with
                                    // the smallest distance in meters.
                                    var closest = points[0]
                                    var dist = DistanceUtils.distanceMeters(clickPoint, closest)
                                    val last = points.size - 1
                                    var idx = 0
                                    while (idx < last) {
                                        var candidate = points[idx++]
                                        val next = points[idx]
                                        // A zero-length segment keeps its start point as the
                                        // candidate, which also avoids dividing by zero when
                                        // computing t.
                                        if (candidate != next) {
                                            // project the click point onto the segment, clamped to its ends
                                            val clickLat = Math.toRadians(clickPoint.latitude)
                                            val clickLon = Math.toRadians(clickPoint.longitude)
                                            val startLat = Math.toRadians(candidate.latitude)
                                            val startLon = Math.toRadians(candidate.longitude)
                                            val endLat = Math.toRadians(next.latitude)
                                            val endLon = Math.toRadians(next.longitude)
                                            val dLat = endLat - startLat
                                            val dLon = endLon - startLon
                                            // t is the projection's position along the segment,
                                            // treating lat and lon as plane coordinates; the
                                            // radian scaling cancels out. In degrees, segment
                                            // (0,0) to (0,2) and click (1,1) give dLat 0, dLon 2
                                            // and t = 2/4 = 0.5, so the candidate becomes (0,1).
                                            val t = ((clickLat - startLat) * dLat + (clickLon - startLon) * dLon) / (dLon * dLon + dLat * dLat)
                                            // t at or below 0 keeps the start point and t at or
                                            // above 1 takes the end point, so the candidate never
                                            // leaves the segment.
                                            if (!(t <= 0.0)) {
                                                if (t >= 1.0) {
                                                    candidate = next
                                                } else {
                                                    val lat = candidate.latitude
                                                    val nLat = (next.latitude - lat) * t + lat
                                                    val lon = candidate.longitude
                                                    val nLon = (next.longitude - lon) * t + lon
                                                    candidate = LatLng(nLat, nLon)
                                                }
                                            }
                                        }
                                        // Only a strictly smaller distance replaces the current
                                        // best, so on ties the earlier point stays.
                                        val candidateDist = DistanceUtils.distanceMeters(clickPoint, candidate)
                                        if (DistanceUtils.distanceMeters(clickPoint, candidate) < dist) {
                                            dist = candidateDist
                                            closest = candidate
                                        }
                                    }
                                    bestPoint = closest
                                }
                            }
                            if (bestPoint != null) {
                                nearestPoints.add(bestPoint)
                            }
                        }
                        // Picks the closest of the per-line nearest points; compareTo > 0 means
                        // strictly farther, so ties keep the earlier line's point.
                        var bestOverall: LatLng? = null
                        if (nearestPoints.isNotEmpty()) {
                            var nearest = nearestPoints[0]
                            var minD = DistanceUtils.distanceMeters(clickPoint, nearest)
                            for (i in 1 until nearestPoints.size) {
                                val point = nearestPoints[i]
                                val distance = DistanceUtils.distanceMeters(clickPoint, point)
                                if (minD.compareTo(distance) > 0) {
                                    minD = distance
                                    nearest = point
                                }
                            }
                            bestOverall = nearest
                        }
                        val pointOnLatLng: LatLng? = bestOverall?.let { LatLng(it.latitude, it.longitude) }
                        // Falls back to the raw tap if no polyline yielded a point; either way,
                        // this result carries the selected level as levelId.
                        val target = pointOnLatLng ?: latLng
                        MapClickResult(
                            latitude = target.latitude,
                            longitude = target.longitude,
                            levelId = layer.selectedLevel
                        )
                    }
                    // Every path through kind 0 reports a result and returns true, marking the
                    // click as consumed.
                    layer.onMapClicked.invoke(result)
                    true
                } else {
                    layer.onMapClicked.invoke(
                        MapClickResult(
                            latitude = latLng.latitude,
                            longitude = latLng.longitude
                        )
                    )
                    true
                }
            }
            else -> {
                // For any kind other than 0, the manager's editedBeaconId decides between moving
                // the edited beacon and selecting a tapped one.
                val manager = owner as BeaconLayerManager
                val map = mapboxMap
                // While a beacon is being edited, any tap becomes its new position, with no
                // feature test.
                if (manager.editedBeaconId != "") {
                    manager.onPositionChanged(latLng.latitude, latLng.longitude)
                    true
                } else {
                    val feature = map.queryRenderedFeatures(
                        map.projection.toScreenLocation(latLng),
                        "beacons-layer-id",
                        "levels-layer-id",
                        "labels-layer-id"
                    ).firstOrNull()
                    // A tap on a feature with a beacon-property-id selects it; otherwise false is
                    // returned, so the click is not consumed.
                    feature?.getStringProperty("beacon-property-id")?.let {
                        manager.onBeaconSelected.invoke(it)
                        true
                    } ?: false
                }
            }
        }
    }
}

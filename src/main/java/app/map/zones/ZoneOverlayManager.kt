/*
 * Keeps osmdroid polygon overlays on a MapView in step with zone add, remove, change, replace and
 * clear callbacks. Each drawn zone's polygon is stored in zonePolygons under the zone id. Later
 * callbacks use that entry to find the polygon and take it off mapView.overlays. Every callback
 * ends with invalidate so the map redraws.
 */
package app.map.zones

import android.graphics.Color
import app.nfc.callback.ItemListener
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import org.osmdroid.views.MapView
import app.util.MainThread
import app.map.Zone
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Polygon

class ZoneOverlayManager(val mapView: MapView) :
    ItemListener {
    /**
     * Zone id to its drawn polygon. An entry exists only for zones that had both a style and
     * coordinates.
     */
    val zonePolygons = HashMap<Int, Polygon>()

    fun drawZone(zone: Zone) {
        val polygon = Polygon(mapView)
        val s = zone.feature?.properties?.style

        // Without a style the zone is neither drawn nor recorded.
        if (s != null) {
            try {
                // parseColor throws IllegalArgumentException on an unparsable colour string; both
                // paints then fall back to red_2.
                polygon.fillPaint.color = MainThread.applyOpacity(Color.parseColor(s.fillColor), s.fillOpacity)
                polygon.outlinePaint.color = MainThread.applyOpacity(Color.parseColor(s.color), s.opacity)
            } catch (e: IllegalArgumentException) {
                polygon.fillPaint.color = mapView.resources.getColor(R.color.red_2)
                polygon.outlinePaint.color = mapView.resources.getColor(R.color.red_2)
            }

            zone.feature?.properties?.style?.className?.let { className ->
                polygon.title = className
            }

            polygon.outlinePaint.strokeWidth = s.weight.toFloat()

            val points = ArrayList<GeoPoint>()

            val coordinates = zone.feature?.geometry?.coordinates

            if (coordinates != null) {
                for (i in coordinates[0].indices) {
                    // Only the first ring is drawn. Each coordinate is stored longitude first, so
                    // index 1 becomes latitude and index 0 longitude.
                    points.add(GeoPoint(coordinates[0][i][1], coordinates[0][i][0]))
                }

                polygon.points = points

                // The polygon is recorded and added to the map only once it has points.
                zonePolygons[zone.id] = polygon
                mapView.overlays.add(polygon)
            }
        }
    }

    override fun onItemAdded(zone: Zone) {
        AutoTagLogger.debug { "create: $zone" }
        drawZone(zone)
        mapView.invalidate()
    }

    override fun onItemRemoved(zone: Zone) {
        AutoTagLogger.debug { "delete: $zone" }
        // Removal tolerates ids with no polygon, and the map entry is dropped either way.
        zonePolygons[zone.id]?.let {
            mapView.overlays.remove(it)
        }
        zonePolygons.remove(zone.id)
        mapView.invalidate()
    }

    /**
     * The old polygon is removed before redrawing. If the updated zone lacks style or coordinates,
     * it disappears, while its old entry stays in zonePolygons.
     */
    override fun onItemChanged(zone: Zone) {
        AutoTagLogger.debug { "update: $zone" }
        zonePolygons[zone.id]?.let {
            mapView.overlays.remove(it)
        }
        drawZone(zone)
        mapView.invalidate()
    }

    /**
     * All existing polygons are removed and the map cleared before the new list is drawn, so the
     * result matches the given zones only.
     */
    override fun onItemsReplaced(zones: List<Zone>) {
        zonePolygons.forEach {
            mapView.overlays.remove(it.value)
        }

        zonePolygons.clear()

        zones.forEach {
            drawZone(it)
        }
        mapView.invalidate()
    }

    override fun clear() {
        zonePolygons.forEach {
            mapView.overlays.remove(it.value)
        }

        zonePolygons.clear()
        mapView.invalidate()
    }

}

/*
 * Draws each zone as a clickable polygon on a Google map and keeps the polygons in step with item
 * callbacks. The map field starts null, and the constructor requests it through MapReadyCallback;
 * until it is set, adds and replacements draw nothing. Polygons are kept by zone id and each
 * polygon is tagged with that id. A click uses the tag to find the title and shows it in an
 * invisible marker's info window. Every change to polygons and the marker runs through
 * MainThread.runOnMainWithError, with a logger for each kind of operation.
 */
package app.googlemap

import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import com.norvivex.flex.novatek.R
import app.map.Zone
import app.nfc.callback.ItemListener
import app.ui.support.DrawableTints
import app.util.MainThread
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnPolygonClickListener
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

/** Draws a polygon for each [Zone] and updates when its items change. */
class ZoneOverlay(from: MapView) : ItemListener, OnPolygonClickListener {

    // -- State --
    var map: GoogleMap? = null
    /**
     * The one selected-zone marker, or null. Its tag holds the zone id, so clearMarkerFor can drop
     * it when that zone is redrawn or removed.
     */
    var marker: Marker? = null

    // -- Resources --
    val resources = from.resources

    // -- View --
    val polygons = HashMap<Int, PolygonHolder>()

    init {
        // Until map is assigned, onItemAdded and onItemsReplaced return at once, and those zones
        // are not queued for later.
        from.getMapAsync(MapReadyCallback(this))
    }

    fun clearSelectedMarker() {
        marker?.remove()
        marker = null
    }

    override fun onItemAdded(zone: Zone) {
        val map = map ?: return
        // Options are built before the switch to the main thread. A zone without coordinates gives
        // null, so its old polygon is removed and nothing new is drawn.
        val polygonOptions = buildPolygonOptions(zone)
        MainThread.runOnMainWithError({
            clearMarkerFor(zone)
            // The old polygon for this id is removed first, so re-adding a zone replaces it rather
            // than leaving a second copy drawn.
            polygons.remove(zone.id)?.polygon?.remove()
            addPolygon(polygonOptions, zone, map)
        }, UpdateErrorLogger)
    }

    override fun onItemChanged(zone: Zone) {
        // A change is handled as a full re-add: the old polygon and its marker are removed and the
        // polygon is rebuilt from the zone.
        onItemAdded(zone)
    }

    override fun onItemRemoved(zone: Zone) {
        // This runs even before the map is ready. With nothing stored for the id, it only clears a
        // matching marker.
        MainThread.runOnMainWithError({
            clearMarkerFor(zone)
            polygons.remove(zone.id)?.polygon?.remove()
        }, DeleteErrorLogger)
    }

    override fun onItemsReplaced(zones: List<Zone>) {
        val map = map ?: return
        MainThread.runOnMainWithError({
            clearSelectedMarker()
            // Each polygon is removed from the map before the holders are cleared. Clearing the
            // HashMap alone would leave them drawn with no way to reach them.
            polygons.values.forEach { it.polygon.remove() }
            polygons.clear()
            // Zones with no usable coordinates are skipped by addPolygon.
            zones.forEach { zone -> addPolygon(buildPolygonOptions(zone), zone, map) }
        }, SetZonesErrorLogger)
    }

    override fun clear() {
        MainThread.runOnMainWithError({
            clearSelectedMarker()
            polygons.values.forEach { it.polygon.remove() }
            polygons.clear()
        }, ClearErrorLogger)
    }

    override fun onPolygonClick(polygon: Polygon) {
        // Any earlier marker goes first, so at most one info window shows, even when this click is
        // then ignored.
        clearSelectedMarker()
        val map = map ?: return
        // The tag is the zone id set in addPolygon. A polygon with no holder is ignored.
        val zoneId = polygon.tag as? Int ?: return
        val holder = polygons[zoneId] ?: return
        // The marker sits at the centre of the bounding box. For example, points spanning latitude
        // 10 to 20 give 15, which can fall outside a concave zone.
        val boundsBuilder = LatLngBounds.Builder().apply {
            holder.polygon.points.forEach { point ->
                include(point)
            }
        }
        // An invisible marker at the zone's center shows the zone title in its info window.
        val transparentIcon = BitmapDescriptorFactory.fromBitmap(
            DrawableTints.toBitmap(
                ResourcesCompat.getDrawable(resources, R.drawable.pixel_transparent, null)!!,
            ),
        )
        val marker = map.addMarker(
            MarkerOptions().apply {
                this.title(holder.title)
                position(boundsBuilder.build().center)
                icon(transparentIcon)
            },
        )
        // addMarker may return null, hence the safe calls.
        marker?.tag = zoneId
        marker?.showInfoWindow()
        this.marker = marker
    }

    private fun addPolygon(polygonOptions: PolygonOptions?, zone: Zone, map: GoogleMap) {
        polygonOptions ?: return
        val id = zone.id
        // When the style has no className, the title falls back to e.g. "Zone #7".
        val title = zone.feature?.properties?.style?.className ?: "Zone #$id"
        map.addPolygon(
            polygonOptions,
        ).apply {
            tag = id
            polygons[id] = PolygonHolder(polygon = this, title)
        }
    }

    private fun clearMarkerFor(zone: Zone) {
        // A missing marker or tag gives null, which never equals a zone id, so nothing is cleared.
        val markerZoneId = marker?.tag as Int?
        if (markerZoneId == zone.id) {
            clearSelectedMarker()
        }
    }

    fun buildPolygonOptions(zone: Zone): PolygonOptions? {
        // If the style is null, both colours fall back to the default. Only the first coordinate
        // ring is read; e.g. [13.4, 52.5] becomes LatLng(52.5, 13.4).
        val style = zone.feature?.properties?.style
        // Coordinates are stored as [longitude, latitude] pairs.
        val coordinates = zone.feature?.geometry?.coordinates?.get(0)
            ?.map { coordinate -> LatLng(coordinate[1], coordinate[0]) }
            ?.takeIf(List<*>::isNotEmpty)
            ?: return null
        return PolygonOptions().apply {
            addAll(coordinates)
            fillColor(resolveColor(style?.fillColor, style?.fillOpacity))
            strokeColor(resolveColor(style?.color, style?.opacity))
            // Without this flag the map never calls onPolygonClick for the polygon.
            clickable(true)
        }
    }

    // -- Colors --

    fun resolveColor(hex: String?, opacity: Double?): Int {
        val defaultColor = ResourcesCompat.getColor(resources, R.color.red_2, null)
        // Both values are required; a hex colour with no opacity still gets the default.
        if (hex == null || opacity == null) return defaultColor
        return try {
            // Color.parseColor throws IllegalArgumentException on an unknown format such as "#12",
            // which yields the default colour instead of a crash.
            MainThread.withAlpha(Color.parseColor(hex), opacity)
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }

    // -- Inner classes --

    data class PolygonHolder(
        val polygon: Polygon,
        val title: String,
    )
}

/*
 * Draws waypoints on a Google map as colored markers and optional polylines, and reports
 * long-pressed positions to a RoutePresenter. Each incoming Waypoint is first converted to a
 * WaypointItem and then drawn. The resulting map objects are kept per id in holders, so later
 * calls can remove them. A separate single marker, held in selection, shows the first point of one
 * route. Adding objects needs the map that MapReadyCallback sets after getMapAsync; until then,
 * drawing calls add nothing.
 */
package app.waypoint

import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import app.analytics.warn
import app.map.Waypoint
import app.route.MapView2
import app.route.RoutePresenter
import app.ui.support.toBitmap
import app.util.MainThread
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.norvivex.flex.novatek.R

class WaypointLayer(
        view: MapView,
        private val listener: RoutePresenter
) : MapView2, GoogleMap.OnMapLongClickListener {

    /**
     * Null until MapReadyCallback assigns it; drawRoute and drawWaypoints add no map objects while
     * it is null.
     */
    var map: GoogleMap? = null

    private val resources: Resources = view.getResources()
    /**
     * Two density-independent pixels converted to pixels and rounded, e.g. density 3.0 gives
     * 2*3+0.5 = 6.5, truncated to 6.
     */
    private val lineWidth: Int = run {
        val displayMetrics = view.getResources().getDisplayMetrics()
        ((2 * displayMetrics.density) + 0.5f).toInt()
    }

    /**
     * Drawn objects per WaypointItem id; drawWaypoints fills it, and clear and drawMarkers remove
     * entries together with their markers and polyline.
     */
    private val holders = HashMap<Int, WaypointHolder>()

    /**
     * One tinted icon per color int, shared by every marker of that color so each bitmap is built
     * once.
     */
    private val iconCache = HashMap<Int, BitmapDescriptor>()

    /**
     * The marker drawn by drawRoute paired with its item; it is kept apart from holders, so clear
     * does not remove it.
     */
    private var selection: Pair<Marker?, WaypointItem>? = null

    init {
        view.getMapAsync(MapReadyCallback(this))
    }

    /**
     * Copies the pressed coordinates into a Location that carries only latitude and longitude and
     * forwards it to the presenter.
     */
    override fun onMapLongClick(latLng: LatLng) {
        val location = Location("").apply {
            latitude = latLng.latitude
            longitude = latLng.longitude
        }
        listener.onLocationUpdated(location)
    }

    /**
     * Converts the data model into drawing values; returns EMPTY when there are no points, so such
     * a waypoint's line is not drawn either.
     */
    private fun Waypoint.toWaypointItem(): WaypointItem {
        val allPoints = points
        return if (allPoints.isNullOrEmpty()) {
            WaypointItem.EMPTY
        } else {
            val elements = ArrayList<WaypointElement>(allPoints.size)
            allPoints.forEachIndexed { i, pointElement ->
                val latLng = with(pointElement.pointLatLng) {
                    LatLng(lat, lng)
                }
                // Falls back to red when the color is missing or can't be parsed
                val color = pointElement.pointStyle.color.let { colorString ->
                    if (colorString == null) Color.RED
                    else try {
                        MainThread.parseColor(colorString)
                    } catch (e: IllegalArgumentException) {
                        Color.RED
                    }
                }
                // Unlabeled points are named by zero-based position, e.g. the third point becomes
                // "Point #2".
                val title = pointElement.pointLabel ?: "Point #$i"
                val description = pointElement.pointDetail.orEmpty()
                val element = WaypointElement(latLng, color, title, description)
                elements.add(element)
            }
            val allLatLngs = line?.latlngs
            // A missing line or one with no coordinates becomes WaypointLine.EMPTY, which
            // drawWaypoints skips instead of adding a polyline.
            val waypointLine = if (allLatLngs.isNullOrEmpty()) {
                WaypointLine.EMPTY
            } else {
                val latLngs = ArrayList<LatLng>(allLatLngs.size)
                allLatLngs.mapTo(latLngs) { latlng ->
                    LatLng(latlng.lat, latlng.lng)
                }
                // Same red fallback as the point colors, also when the line has no style.
                val lineColor = line?.style?.color.let { colorString ->
                    if (colorString == null) Color.RED
                    else try {
                        MainThread.parseColor(colorString)
                    } catch (e: IllegalArgumentException) {
                        Color.RED
                    }
                }
                WaypointLine(latLngs, lineColor)
            }
            // Reaching here means elements holds at least one entry, which drawRoute relies on
            // when calling first().
            WaypointItem(id, elements, waypointLine)
        }
    }


    /**
     * Removes every held marker and polyline from the map and forgets them; the route marker in
     * selection is untouched.
     */
    override fun clear() {
        holders.values.toList().forEach { holder ->
            holder.markers.forEach(Marker::remove)
            holder.polyline?.remove()
        }
        holders.clear()
    }

    /**
     * Removes only the route marker and drops its item.
     */
    override fun clearRoute() {
        selection?.first?.remove()
        selection = null
    }

    /**
     * Replaces any earlier route marker with a marker for only the first point of the waypoint;
     * its line and other points are not drawn here.
     */
    override fun drawRoute(waypoint: Waypoint) {
        selection?.first?.remove()
        selection = null

        val item = waypoint.toWaypointItem()
        // Without a map the old selection is still cleared, but nothing new is drawn.
        val sMap = map ?: return

        // EMPTY comes from waypoints without points; those leave no route marker.
        if (item != WaypointItem.EMPTY) {
            val element = item.elements.first()
            val markerOptions = with(WaypointElement) { element.toMarkerOptions(iconCache, resources) }
            val marker = sMap.addMarker(markerOptions)
            // selection allows a null marker, so the item is recorded even if addMarker returns
            // none.
            selection = marker to item
        }
    }

    /**
     * Redraws the given waypoints: it first removes any held objects with the same ids, then adds
     * a polyline and markers for each item and records them in holders. Waypoints not in the
     * collection keep their current drawing.
     */
    override fun drawWaypoints(waypoints: Collection<Waypoint>) {
        if (waypoints == null) return

        val waypointItems = ArrayList<WaypointItem>(waypoints.size)
        waypoints.forEach { waypointItems.add(it.toWaypointItem()) }

        // Ids of the incoming items; their old drawings are removed so a redraw does not leave
        // duplicates.
        val oldIds = ArrayList<Int>(waypointItems.size)
        waypointItems.mapTo(oldIds, WaypointItem::id)
        // Any error from this block is passed to DeleteWaypointErrorHandler, which logs it as a
        // warning.
        MainThread.runOnMainWithError({
            oldIds.forEach { itemId ->
                holders.remove(itemId)?.also { holder ->
                    holder.markers.forEach(Marker::remove)
                    holder.polyline?.remove()
                }
            }
        }, DeleteWaypointErrorHandler)

        map?.let { sMap ->
            MainThread.runOnMainWithError({
                val waypointHolders = ArrayList<WaypointHolder>(waypointItems.size)
                waypointItems.forEach { item ->
                    val polyline = item.line.takeIf { it != WaypointLine.EMPTY }?.let { line ->
                        val options = PolylineOptions().apply {
                            addAll(line.latLngs)
                            color(line.color)
                            // Width in pixels from lineWidth, e.g. 6 on a density-3 screen.
                            width(lineWidth.toFloat())
                        }
                        sMap.addPolyline(options)
                    }
                    val markers = ArrayList<Marker>()
                    item.elements.forEach { element ->
                        val markerOptions = with(WaypointElement) { element.toMarkerOptions(iconCache, resources) }
                        val marker = sMap.addMarker(markerOptions)
                        // Only markers the map actually returned are kept, so later removal never
                        // calls remove on null.
                        if (marker != null) {
                            markers.add(marker)
                        }
                    }
                    waypointHolders.add(WaypointHolder(item.id, markers, polyline))
                }
                // Stores the holders by id so that drawMarkers and clear can later find and remove
                // them.
                waypointHolders.forEach { holder ->
                    holders[holder.id] = holder
                }
            }, AddWaypointsErrorHandler)
        }
    }

    /**
     * Removes the held markers and polyline for each given id and forgets them; ids without a
     * holder are ignored, and nothing is drawn here.
     */
    override fun drawMarkers(ids: Collection<Int>) {
        MainThread.runOnMainWithError({
            ids?.forEach { itemId ->
                holders.remove(itemId)?.also { holder ->
                    holder.markers.forEach(Marker::remove)
                    holder.polyline?.remove()
                }
            }
        }, DeleteWaypointErrorHandler)
    }

    /**
     * Map objects drawn for one WaypointItem, kept so they can be removed together.
     */
    private data class WaypointHolder(val id: Int, val markers: List<Marker>, val polyline: Polyline?)

    private data class WaypointElement(
            val latLng: LatLng,
            @ColorInt val color: Int,
            val title: String,
            val description: String
    ) {

        companion object {

            /**
             * Builds options for a centered marker whose icon is the waypoint drawable tinted with
             * the element's color, taking the icon from the cache or creating and caching it.
             */
            fun WaypointElement.toMarkerOptions(
                iconCache: HashMap<Int, BitmapDescriptor>,
                resources: Resources
            ): MarkerOptions {
                return MarkerOptions().also { o ->
                    o.title(title)
                    o.snippet(description)
                    o.position(latLng)

                    val color = this.color
                    val icon = iconCache[color].let { cached ->
                        if (cached == null) {
                            ResourcesCompat.getDrawable(resources, R.drawable.map_icon_waypoint, null)!!
                                .apply {
                                    // mutate() gives this drawable its own state, so the color
                                    // filter does not tint other uses of the same resource.
                                    mutate()
                                    // MULTIPLY scales each pixel's channels by the color, so white
                                    // parts of the drawable take the color and black parts stay
                                    // black.
                                    colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                                }.toBitmap().let(BitmapDescriptorFactory::fromBitmap).also { created ->
                                    iconCache[color] = created
                                }
                        } else {
                            cached
                        }
                    }
                    o.icon(icon)

                    // Puts the icon's center, not its bottom edge, on the position.
                    o.anchor(0.5f, 0.5f)
                }
            }
        }
    }

    /**
     * Logs failures from removing waypoint drawings as warnings.
     */
    private object DeleteWaypointErrorHandler : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {
            warn(DeleteWaypointErrorMessage(error))
        }
    }

    private data class WaypointItem(val id: Int, val elements: List<WaypointElement>, val line: WaypointLine) {

        companion object {
            /**
             * Returned by toWaypointItem for waypoints without points; drawRoute compares against
             * it by data-class equality.
             */
            val EMPTY = WaypointItem(0, emptyList(), WaypointLine.EMPTY)
        }
    }

    private data class WaypointLine(val latLngs: List<LatLng>, @ColorInt val color: Int) {

        companion object {
            /**
             * Marks a waypoint with no line coordinates; its color is never drawn, since no
             * polyline is added for it.
             */
            val EMPTY = WaypointLine(emptyList(), 0)
        }
    }
}

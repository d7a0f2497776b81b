/*
 * Turns domain models (waypoint groups, guard-tour points, user markers and zones) into Mapbox
 * GeoJSON features, keeping their data in properties under fixed "feature-property-" keys and
 * building geometry longitude first. Colour strings are parsed with red as the fallback whenever
 * parsing throws IllegalArgumentException. The element name stored on each feature, built through
 * LayerOrdering.TourTypeValue.toElementName, is the key under which createPopupBitmap returns that
 * feature's rendered popup, so features are built before popups are rendered. The companion holds
 * the shared instance used by the static helpers, plus colours and format strings read lazily from
 * AppComponentHolder.resources2 on first use, so those resources must be ready by then.
 */
package app.map.features

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.di.AppComponentHolder
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenPoint
import app.location.LocationServiceImpl
import app.map.Waypoint
import app.map.Zone
import app.map3.MapboxUserItem
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.util.MainThread
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.annotations.BubbleLayout
import com.mapbox.mapboxsdk.utils.ColorUtils
import com.norvivex.flex.novatek.R
import map.MarkerIcon.Visibility
import map.MarkerSelection

/**
 * Builds Mapbox [Feature]s (markers, lines, polygons) from domain models,
 * and popup bitmaps for features.
 */
class MapFeatureFactory : WaypointFeatureSource {

	/**
	 * Returns markers first and lines second; the line list holds at most one feature, built from
	 * waypoint.line.
	 */
	override fun buildFeatures(
		waypoint: Waypoint,
		temporary: Boolean
	): Pair<List<Feature>, List<Feature>> {

		val waypointId = waypoint.id
		// A null point list yields no markers, while the line is still built on its own.
		val elements  = waypoint.points

		// -- marker features, one per point ------------------------
		val markers = mutableListOf<Feature>()
		// Only temporary builds drop points at exactly (0.0, 0.0); a permanent build keeps them.
		elements?.filter { e ->
				!(temporary && e.pointLatLng.lat == 0.0 && e.pointLatLng.lng == 0.0)
			}
			?.forEach { element ->

				val color = try {
					// If parsing throws IllegalArgumentException the marker falls back to
					// Color.RED; either way the colour is stored as an rgba string.
					MainThread.parseColor(element.pointStyle.color)
				} catch (e: IllegalArgumentException) {
					Color.RED
				}
				val hexColor = ColorUtils.colorToRgbaString(color)
				val title = element.pointLabel
				val text  = element.pointDetail
				// Built from group id and point number, so group 7, point 3 passes "7:3"; the
				// resulting name also keys this marker's popup bitmap.
				val name = LayerOrdering.TourTypeValue.WAYPOINT
					.toElementName("$waypointId:${element.pointNum}")
				// Destructures latitude then longitude, while Point.fromLngLat takes longitude
				// first.
				val (lat, lng) = element.pointLatLng
				val feature = Feature.fromGeometry(Point.fromLngLat(lng, lat)).apply {
					addNumberProperty("feature-property-element-group-id", waypointId)
					addNumberProperty("feature-property-element-id", element.pointNum)
					addStringProperty("feature-property-element-name", name)
					// New markers start unselected; createPopupBitmap paints the bubble green only
					// when this property is true.
					addBooleanProperty("feature-property-selected", false)
					addStringProperty("feature-property-fill-color", hexColor)
					addStringProperty("feature-property-title", title)
					addStringProperty("feature-property-text", text)
				}
				markers.add(feature)
			}

		// -- optional line feature ---------------------------------
		val lineFeature: Feature? = waypoint.line?.let {
			val color = try {
				// A missing line colour and an unparsable one both end up red.
				it.style.color?.let { colorString -> MainThread.parseColor(colorString) } ?: Color.RED
			} catch (e: IllegalArgumentException) {
				Color.RED
			}
			val hexColor = ColorUtils.colorToRgbaString(color)
			// The same (0, 0) rule as for markers applies to line vertices, so a temporary line
			// can have fewer points than latlngs.
			val latLngs = it.latlngs.filter { (lat, lng) ->
				!(temporary && lat == 0.0 && lng == 0.0)
			}
			Feature.fromGeometry(
				LineString.fromLngLats(
					latLngs.map { (lat, lng) -> Point.fromLngLat(lng, lat) }
				)
			).apply {
				addNumberProperty("feature-property-element-group-id", waypointId)
				addStringProperty("feature-property-line-color", hexColor)
				addNumberProperty("feature-property-line-width", 2f)
			}
		}

		val lines = lineFeature?.let { listOf(it) } ?: emptyList()
		// Only the list is copied; the Feature objects are shared, so the temporary flag below
		// lands on the same features.
		val markersCopy = ArrayList(markers)
		if (temporary) {
			// The flag is only ever added as true, so permanent features lack the property
			// entirely.
			markersCopy.forEach { it.addBooleanProperty("feature-property-temporary", true) }
			lines.forEach { it.addBooleanProperty("feature-property-temporary", true) }
		}
		return Pair(markersCopy, lines)
	}


	/**
	 * Returns null when the point has no coordinates; a highlighted point gets z-level 2 instead
	 * of 1, and type is stored as given.
	 */
	fun welsaFenFeature(groupId: Int, point: WelsaFenPoint, type: String, highlighted: Boolean): Feature? {
		val coordinates = point.coordinates ?: return null

		val pointGeom = Point.fromLngLat(coordinates.lng, coordinates.lat)
		val title = point.title
		val text  = point.text
		val name = LayerOrdering.TourTypeValue.GUARD_TOUR
			.toElementName("$groupId:${point.id}")
		val zLevel = if (highlighted) 2f else 1f

		return Feature.fromGeometry(pointGeom).apply {
			addNumberProperty("feature-property-element-group-id", groupId)
			addNumberProperty("feature-property-gt-z-level", zLevel)
			addStringProperty("feature-property-element-name", name)
			addStringProperty("feature-property-gt-point-type", type)
			addStringProperty("feature-property-title", title)
			addStringProperty("feature-property-text", text)
		}
	}

	internal fun markerFeature(markerItem: MapboxUserItem): Feature? {
		val user = markerItem.user
		val coordinates = user.position.let { position ->
			if (position == LocationServiceImpl.unknownLocation) return null
			Point.fromLngLat(position.longitude, position.latitude)
		}

		// Hidden users get no marker at all.
		if (user.iconCondition == Visibility.Hidden) return null

		val iconSelector = markerItem.iconSelector
		// Set for the Hidden and PunctualHidden icon conditions, unless the user is both current and
		// tracked
		val timePassed = if (!user.current || !user.online) {
			when (user.iconCondition) {
				Visibility.Visible -> false
				Visibility.Hidden, Visibility.PunctualHidden -> true
			}
		} else {
			false
		}
		val iconKey = MarkerSelection(
			user.talking,
			timePassed,
			user.current == true,
			user.bridge,
			user.emergency
		)
		// A flag combination missing from the selector's icons map falls back to the icon name
		// "icon-name-pin".
		val iconName = iconSelector.icons[iconKey]?.let { iconBitmap ->
			iconBitmap.first
		} ?: "icon-name-pin"


		val marker = Feature.fromGeometry(coordinates).apply {

			// When the position extras hold "floor", the floor number is stored as a property and
			// the label is formatted from the user name and floor through map_username_with_floor;
			// with no extras or no such key the plain user name is used.
			val name = user.position.extras?.let { extras ->
				if(extras.containsKey("floor")) {
					val floor = extras.getInt("floor")
					this.addNumberProperty("feature-property-floor", floor)
					usernameWithFloorFormat.format(user.name, floor.toString())
				} else {
					user.name
				}
			} ?: user.name

			addNumberProperty("feature-property-element-id", user.id)
			addStringProperty("feature-property-element-name", name)
			addStringProperty("feature-property-icon-name", iconName)
			// The same label serves as element name and popup text, so any floor shows in both.
			addStringProperty("feature-property-text", name)
			addBooleanProperty("feature-property-selected", user.selected)
			addBooleanProperty("feature-property-current-user", user.current)
			addBooleanProperty("feature-property-emrgency", user.emergency)
			// Clusterable is always the inverse of emergency.
			addBooleanProperty("feature-property-clusterable", !user.emergency)
		}

		return marker
	}

	/**
	 * Returns null when the zone has no geometry coordinates; a missing style gives red fill and
	 * line, width 2 and an empty title.
	 */
	fun zoneFeature(zone: Zone): Feature? {
		val style = zone.feature?.properties?.style
		val coordinates = zone.feature?.geometry?.coordinates ?: return null

		val fillColor = try {
			style?.let {
				// Fill color is parsed through MainThread.parseColor, but the line color below
				// uses Color.parseColor; both fall back to red on IllegalArgumentException.
				MainThread.withAlpha(
					MainThread.parseColor(it.fillColor),
					it.fillOpacity
				).let { fillColorInt ->
					ColorUtils.colorToRgbaString(fillColorInt)
				}
			} ?: getRedColorHex()
		} catch (e: java.lang.IllegalArgumentException) {
			getRedColorHex()
		}

		val lineColor = try {
			style?.let {
				MainThread.withAlpha(
					Color.parseColor(it.color),
					it.opacity
				).let { lineColorInt ->
					ColorUtils.colorToRgbaString(lineColorInt)
				}
			} ?: getRedColorHex()
		} catch (e: java.lang.IllegalArgumentException) {
			getRedColorHex()
		}

		val title = style?.className ?: ""
		val lineWidth = style?.weight?.toFloat() ?: 2f

		val polyPoints = mutableListOf<Point>().apply {
			// Only the first ring, coordinates[0], is read, so at least one ring is expected; each
			// position is [longitude, latitude], and any inner rings are dropped.
			val firstLevelSize = coordinates[0].size
			for (i in 0..< firstLevelSize) {
				add(Point.fromLngLat(coordinates[0][i][0], coordinates[0][i][1]))
			}
		}

		val polygon = Polygon.fromLngLats(listOf(polyPoints))
		val name = LayerOrdering.TourTypeValue.ZONE
			.toElementName(zone.id.toString())
		val zoneFeature = Feature.fromGeometry(polygon).apply {
			addNumberProperty("feature-property-element-id", zone.id)
			addStringProperty("feature-property-element-name", name)
			addBooleanProperty("feature-property-selected", false)
			addStringProperty("feature-property-fill-color", fillColor)
			addStringProperty("feature-property-line-color", lineColor)
			addNumberProperty("feature-property-line-width", lineWidth)
			addStringProperty("feature-property-title", title)
		}
		return zoneFeature
	}

	/**
	 * Renders a feature's title and text into a bubble bitmap and pairs it with the feature's
	 * element name.
	 */
	fun createPopupBitmap(feature: Feature, context: Context): Pair<String, Bitmap> {
		val popupLayout = LayoutInflater.from(context)
			.inflate(R.layout.mapbox_popup, null) as BubbleLayout

		// Only an explicit true paints the bubble green; false or a missing property keeps the
		// layout's default colour.
		val selectedProperty = feature.getBooleanProperty("feature-property-selected");
		if (selectedProperty == true) {
			popupLayout.setBubbleColor(
				context.getColorCompat(greenColor))
			popupLayout.requestLayout()
		}

		// Set title string with feature properties
		val title = feature.getStringProperty("feature-property-title");
		popupLayout.findViewById<TextView>(R.id.popup_title)?.run {
			// A blank or missing title calls hide() on its view instead of setting text; the text
			// view below follows the same rule.
			if (title.isNullOrBlank()) {
				hide()
			} else {
				text = title
			}
		}

		// Set description string with feature properties
		val text = feature.getStringProperty("feature-property-text");
		popupLayout.findViewById<TextView>(R.id.popup_text)?.run {
			if (text.isNullOrBlank()) {
				hide()
			} else {
				setText(text)
			}
		}

		// Measure the size of the layout and its contents
		val measureSpecs = View.MeasureSpec.makeMeasureSpec(
			View.MeasureSpec.UNSPECIFIED,
			View.MeasureSpec.UNSPECIFIED
		)
		popupLayout.measure(measureSpecs, measureSpecs)
		// Centres the arrow: a bubble 200 px wide with a 20 px arrow puts it at 90.
		popupLayout.setArrowPosition((popupLayout.measuredWidth - popupLayout.arrowWidth) / 2)

		// Element name of the feature, used as the bitmap's key
		val markerImageName = feature.getStringProperty("feature-property-element-name")

		// Create a bitmap of the layout
		val measureSpecs2 = View.MeasureSpec.makeMeasureSpec(
			View.MeasureSpec.UNSPECIFIED,
			View.MeasureSpec.UNSPECIFIED
		)
		// Measured again and then laid out at the measured size, because a view inflated without a
		// parent has no bounds until layout runs, and draw needs them.
		popupLayout.measure(measureSpecs2, measureSpecs2)
		popupLayout.layout(0, 0, popupLayout.measuredWidth, popupLayout.measuredHeight)
		val bitmap = Bitmap.createBitmap(
			popupLayout.measuredWidth,
			popupLayout.measuredHeight,
			Bitmap.Config.ARGB_8888
		)
		// ARGB_8888 keeps an alpha channel, and clearing to transparent leaves only the bubble
		// visible.
		bitmap.eraseColor(Color.TRANSPARENT)
		popupLayout.draw(Canvas(bitmap))

		return Pair(markerImageName, bitmap)
	}

	/**
	 * A later feature with the same element name replaces the earlier bitmap in the map.
	 */
	fun createPopupBitmaps(features: List<Feature>, context: Context): HashMap<String, Bitmap> {
		val markerImages = hashMapOf<String, Bitmap>()

		for (feature in features) {
			// Goes through the shared instance rather than this; createPopupBitmap reads no
			// instance state, so the result is the same.
			val (first, second) = instance.createPopupBitmap(feature, context)
			markerImages.put(first, second)
		}
		return markerImages
	}

	fun getRedColorHex(): String = redColor

	companion object {
		val instance = MapFeatureFactory()

		/**
		 * Each colour is read from AppComponentHolder.resources2 on first access and cached as an
		 * rgba string thereafter.
		 */
		private val redColor by lazy { ColorUtils.colorToRgbaString(AppComponentHolder.resources2.getColor(R.color.red_2)) }
		private val inactiveLineColor by lazy { ColorUtils.colorToRgbaString(AppComponentHolder.resources2.getColor(R.color.gt_line_inactive_on_map)) }
		private val activeLineColor by lazy { ColorUtils.colorToRgbaString(AppComponentHolder.resources2.getColor(R.color.gt_line_active)) }
		private val completedLineColor by lazy { ColorUtils.colorToRgbaString(AppComponentHolder.resources2.getColor(R.color.gt_line_completed)) }
		private val pausedLineColor by lazy { ColorUtils.colorToRgbaString(AppComponentHolder.resources2.getColor(R.color.gt_line_paused)) }
		private val skippedLineColor by lazy { ColorUtils.colorToRgbaString(AppComponentHolder.resources2.getColor(R.color.gt_line_skipped)) }
		/**
		 * A colour resource id, not a colour value; createPopupBitmap resolves it with
		 * getColorCompat.
		 */
		private val greenColor = R.color.green_2
		private val usernameWithFloorFormat: String by lazy { AppComponentHolder.resources2.getString(R.string.map_username_with_floor) }
		internal val markerWithFloorFormat: String by lazy { AppComponentHolder.resources2.getString(R.string.map_marker_with_floor) }

		/**
		 * The features of one guard tour for the Mapbox guard-tour layer (dormeren.WelsaFenMapLayer):
		 * a line segment between each two consecutive points with coordinates, coloured by the state
		 * of its end point, then one point feature per point with the point type the layer's icons
		 * match ("complete", "skipped", "inactive", "current", "paused", "active"). On a stopped tour
		 * every unvisited point is inactive; on a running or paused one the first unvisited point in
		 * sequence is current (paused) and drawn above the others.
		 */
		fun welsaFenFeatures(welsaFen: WelsaFen): List<Feature> {
			// A null point list yields no features; sorting by sequence sets both the segment
			// order and which unvisited point counts as next.
			val points = welsaFen.points?.sortedBy { it.sequence } ?: return emptyList()
			val next = points.firstOrNull { it.status == WelsaFenPoint.PointStatus.UNVISITED }
			// Point status is checked before tour status, so visited and skipped points keep their
			// type even on a stopped tour; the identity match with next lets at most one point be
			// current or paused.
			fun typeOf(point: WelsaFenPoint): String = when {
				point.status == WelsaFenPoint.PointStatus.VISITED -> "complete"
				point.status == WelsaFenPoint.PointStatus.SKIPPED -> "skipped"
				welsaFen.status == WelsaFen.WelsaFenStatus.STOP -> "inactive"
				point === next -> if (welsaFen.status == WelsaFen.WelsaFenStatus.PAUSE) "paused" else "current"
				else -> "active"
			}
			val features = ArrayList<Feature>()
			var previous: WelsaFenPoint.Coordinates? = null
			for (point in points) {
				// Points without coordinates are skipped, so a segment joins the last located
				// point to the next located one.
				val coordinates = point.coordinates ?: continue
				// Each segment takes the colour of its end point: with point 1 visited and points
				// 2 and 3 unvisited on a running tour, 1→2 ends at the current point and falls to
				// the active colour, and 2→3 ends at an active point.
				previous?.let { from ->
					val color = when (typeOf(point)) {
						"complete" -> completedLineColor
						"skipped" -> skippedLineColor
						"paused" -> pausedLineColor
						"inactive" -> inactiveLineColor
						else -> activeLineColor
					}
					features.add(Feature.fromGeometry(
						LineString.fromLngLats(listOf(Point.fromLngLat(from.lng, from.lat), Point.fromLngLat(coordinates.lng, coordinates.lat)))
					).apply {
						addNumberProperty("feature-property-element-group-id", welsaFen.id)
						addStringProperty("feature-property-line-color", color)
						addNumberProperty("feature-property-line-width", 2f)
					})
				}
				previous = coordinates
			}
			// Point features are appended after all segments; only the next point is highlighted,
			// giving it z-level 2, and points without coordinates produce no feature.
			points.mapNotNullTo(features) { instance.welsaFenFeature(welsaFen.id, it, typeOf(it), it === next) }
			return features
		}
	}
}

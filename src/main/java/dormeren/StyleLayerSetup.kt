/*
 * Prepares a style for the gt display. It registers marker bitmaps and creates one GeoJSON source,
 * which it stores on the owner. Three layers read that source: a line layer for LineString
 * geometries, a symbol layer that picks a marker by point type, and a popup layer for selected
 * features. Colors, widths, sort order, marker choice and visibility all come from feature
 * properties, so the features placed in owner.source drive every layer.
 */
package dormeren

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import app.map.features.LayerOrdering
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyValue
import com.norvivex.flex.novatek.R
import app.ui.support.DrawableTints

class StyleLayerSetup(private val owner: WelsaFenMapLayer)
	: Style.OnStyleLoaded
{
	override fun onStyleLoaded(style: Style) {
		// Marker images are added only when the view has a context. A drawable that fails to load
		// is skipped, so its key is missing and points needing it show no icon.
		owner.mapView.context?.let { context ->
			HashMap<String, Bitmap>().also { imageMap ->
				ContextCompat.getDrawable(
					context,
					R.drawable.ic_gr_point_inactive
				)?.let {
					// Each key registered here is one the point layer's match expression refers
					// to.
					imageMap["gt-inactive-point-image-id"] = DrawableTints.toBitmap(it)
				}

				ContextCompat.getDrawable(
					context,
					R.drawable.ic_gr_point_active
				)?.let {
					imageMap["gt-active-point-image-id"] = DrawableTints.toBitmap(it)
				}

				ContextCompat.getDrawable(
					context,
					R.drawable.ic_gr_point_complete
				)?.let {
					imageMap["gt-complete-point-image-id"] = DrawableTints.toBitmap(it)
				}

				ContextCompat.getDrawable(
					context,
					R.drawable.ic_gr_point_start
				)?.let {
					imageMap["gt-current-point-image-id"] = DrawableTints.toBitmap(it)
				}

				ContextCompat.getDrawable(
					context,
					R.drawable.ic_gr_point_pause
				)?.let {
					imageMap["gt-paused-point-image-id"] = DrawableTints.toBitmap(it)
				}

				ContextCompat.getDrawable(
					context,
					R.drawable.ic_gr_point_skip
				)?.let {
					imageMap["gt-skipped-point-image-id"] = DrawableTints.toBitmap(it)
				}

				// All marker bitmaps are registered in one addImages call.
				style.addImages(imageMap)
			}
		}

		GeoJsonSource("gt-source-id").also {
			// The source is kept on the owner so that features can be set on it later, and every
			// layer below uses this source id.
			style.addSource(it.also { owner.source = it })
		}

		LineLayer(
			"gt-line-layer-id",
			"gt-source-id"
		).also {
			// The insert index comes from LayerOrdering using the style's current layer ids, which
			// are read again for each layer, so layers added earlier in this method count too.
			style.addLayerAt(
				it.apply {
					setProperties(
						PropertyFactory.lineColor(Expression.get("feature-property-line-color")),
						PropertyFactory.lineWidth(Expression.get("feature-property-line-width"))
					)
					// Only LineString geometries are drawn here, each with its own color and width
					// properties.
					setFilter(
						Expression.eq(
							Expression.geometryType(),
							Expression.literal("LineString")
						)
					)
				},
				LayerOrdering.position("gt-line-layer-id", style.layers.map{ it.id })
			)
		}

		SymbolLayer(
			"gt-point-layer-id",
			"gt-source-id"
		).also {
			style.addLayerAt(
				it.apply {
					// With symbol-z-order auto and a sort key, overlapping markers are ordered by
					// each feature's z-level property.
					setProperties(
						PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
						PropertyValue(
							"symbol-z-order",
							"auto"
						),
						PropertyFactory.symbolSortKey(
							Expression.get("feature-property-gt-z-level")
						),
						PropertyFactory.iconImage(
							Expression.match(
								Expression.get("feature-property-gt-point-type"),
								Expression.literal("inactive"),
								Expression.literal("gt-inactive-point-image-id"),
								Expression.literal("active"),
								Expression.literal("gt-active-point-image-id"),
								Expression.literal("complete"),
								Expression.literal("gt-complete-point-image-id"),
								Expression.literal("current"),
								Expression.literal("gt-current-point-image-id"),
								Expression.literal("skipped"),
								Expression.literal("gt-skipped-point-image-id"),
								Expression.literal("paused"),
								Expression.literal("gt-paused-point-image-id"),
								Expression.literal("gt-active-point-image-id")
							)
						),
						PropertyFactory.iconAllowOverlap(true)
					)
				},
				LayerOrdering.position("gt-point-layer-id", style.layers.map{ it.id })
			)
		}

		SymbolLayer(
			"gt-popup-layer-id",
			"gt-source-id"
		).also {
			style.addLayerAt(
				it.apply {
					// The popup icon is the image named by the feature's element-name property, so
					// such an image must be in the style, as added by StyleImageLoader, or nothing
					// is drawn.
					setProperties(
						PropertyFactory.iconImage(
							Expression.get("feature-property-element-name")
						),
						PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
						PropertyFactory.iconAllowOverlap(true),
						PropertyFactory.iconOffset(WelsaFenMapLayer.labelOffset)
					)
					// Only features whose selected property equals true get a popup, and a missing
					// or non-boolean value hides it.
					setFilter(
						Expression.eq(
							Expression.get("feature-property-selected"),
							Expression.literal(true)
						)
					)
				},
				LayerOrdering.position("gt-popup-layer-id", style.layers.map{ it.id })
			)
		}
	}
}

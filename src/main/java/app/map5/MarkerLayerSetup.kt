/*
 * Once the style loads, registers the default marker icon, creates the marker GeoJSON source and
 * adds two symbol layers over it. The icon layer draws the image named by each feature's icon-name
 * property. The label layer draws the image named by its element-name property, raised by
 * TEXT_OFFSETS. Both layers are placed by LayerOrdering, and featureStore's filter callback is set
 * last, after both layers exist.
 */
package app.map5

import app.map.features.LayerOrdering
import app.ui.support.DrawableTints
import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.norvivex.flex.novatek.R
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue
import com.mapbox.mapboxsdk.style.layers.Property

class MarkerLayerSetup(
    private val owner: LocationMarkerOverlay
) : Style.OnStyleLoaded {
    override fun onStyleLoaded(style: Style) {
        // The default icon is registered under "markers-default-icon", the name showLocationMarker
        // uses for ic_map_point.
        val markerDrawable = ContextCompat.getDrawable(owner.mapView.getContext(), R.drawable.ic_map_point)
        if (markerDrawable != null) {
            style.addImage("markers-default-icon", DrawableTints.toBitmap(markerDrawable), false)
        }
        // The default icon is recorded even if its drawable failed to load, so showLocationMarker
        // never requests it again.
        owner.imageIdMap.put(R.drawable.ic_map_point, "markers-default-icon")
        // The source is stored on the owner before it is added, so userSource returns it. It must
        // be in the style before the layers that reference "marker-source-id".
        owner.geoJsonSource = GeoJsonSource("marker-source-id")
        style.addSource(owner.geoJsonSource!!)
        val markerIconLayer = SymbolLayer("marker-layer-id", "marker-source-id")
        // Allowing overlap and ignoring placement keep markers drawn even when they collide with
        // other symbols, without hiding those symbols.
        markerIconLayer.setProperties(
            PropertyFactory.iconAllowOverlap(true),
            PropertyFactory.iconImage(Expression.get("feature-property-icon-name")),
            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            LayoutPropertyValue("icon-ignore-placement", true)
        )
        // Layer ids are read fresh before each insertion, so the label layer's position takes the
        // already added icon layer into account.
        val existingLayerIds = style.getLayers()
        val ids = ArrayList<String>()
        for (layer in existingLayerIds) {
            ids.add(layer.getId())
        }
        style.addLayerAt(markerIconLayer, LayerOrdering.position("marker-layer-id", ids))
        val markerLabelLayer = SymbolLayer("marker-label-layer-id", "marker-source-id")
        markerLabelLayer.setProperties(
            PropertyFactory.iconAllowOverlap(true),
            PropertyFactory.iconImage(Expression.get("feature-property-element-name")),
            PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM),
            LayoutPropertyValue("icon-ignore-placement", true),
            PropertyFactory.iconOffset(LocationMarkerOverlay.TEXT_OFFSETS)
        )
        val labelLayerIds = style.getLayers()
        val labelIds = ArrayList<String>()
        for (layer in labelLayerIds) {
            labelIds.add(layer.getId())
        }
        style.addLayerAt(markerLabelLayer, LayerOrdering.position("marker-label-layer-id", labelIds))
        // From here on, filter changes from featureStore reach FilterChangeHandler.
        owner.featureStore.callback = FilterChangeHandler(owner)
    }
}

/*
 * Builds map style content once a style loads, with the adapter position choosing between the user
 * marker setup and the zone overlay setup. For position 0 it registers a plain and a clustered
 * GeoJSON source on the UserMarkerLayer, adds marker and stacked-cluster images, and inserts six
 * symbol layers over those sources. It then attaches the layer's state-store callback and
 * subscribes to buffered user updates. Any other position registers one zone source on the
 * ZoneFeatureOverlay, with a fill layer and a popup layer for selected features. Each layer goes
 * in at the index LayerOrdering.position computes from the style's current layer ids, so each call
 * sees the layers added before it.
 */
package app.map3

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.content.ContextCompat
import map.fragment.BaseMapController
import app.map.features.LayerOrdering
import zonemap.ZoneFeatureOverlay
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.mapboxsdk.utils.BitmapUtils
import com.norvivex.flex.novatek.R
import io.reactivex.rxkotlin.plusAssign

class StyleLayersListener(
  private val listenedHandler: BaseMapController,
  private val srcAdapterPosition: Int
) : Style.OnStyleLoaded {

  override fun onStyleLoaded(style: Style) {

    // The position picks the setup, and the handler must match it: 0 casts to UserMarkerLayer,
    // anything else to ZoneFeatureOverlay.
    when (srcAdapterPosition) {
      0 -> {
        val userLayer = listenedHandler as UserMarkerLayer
        // Both sources are stored on the UserMarkerLayer and added to the style. The layers below
        // refer to them only by id string, so each id must match exactly.
        val userSource = GeoJsonSource("user-source-id")
        userLayer.source = userSource
        style.addSource(userSource)
        val options = GeoJsonOptions()
        // Clusters use a radius of 30 and form at every zoom up to 22.
        options.withCluster(true)
        options.withClusterRadius(30)
        options.withClusterMaxZoom(22)
        // The cluster property combines members with any. For example, a cluster of three points
        // whose feature-property-current-user values are false, true, false gets true, which the
        // cluster icon layer reads below.
        options.withClusterProperty("feature-property-current-user", Expression.any(Expression.accumulated(), Expression.get("feature-property-current-user")), Expression.get("feature-property-current-user"))
        val clusteredSource = GeoJsonSource("user-clustered-source-id", options)
        userLayer.clusteredSource = clusteredSource
        style.addSource(clusteredSource)
        // Copies each registry pair into a name-to-bitmap map, so the style holds an image for
        // every id that feature-property-icon-name can name.
        val images = HashMap<String, Bitmap>()
        for ((name, bitmap) in userLayer.iconCache.icons.values) {
          images[name] = bitmap
        }
        style.addImages(images)
        // A missing drawable fails on !! and a failed conversion throws IllegalArgumentException,
        // so setup stops before any user layer is added.
        var drawable = ContextCompat.getDrawable(userLayer.mapView.context, R.drawable.ic_pin_users_stacked)!!
        var bitmap: Bitmap = BitmapUtils.getBitmapFromDrawable(drawable) ?: throw IllegalArgumentException("Provided drawable couldn't be converted to a Bitmap.")
        style.addImage("icon-users-stacked", bitmap, false)
        drawable = ContextCompat.getDrawable(userLayer.mapView.context, R.drawable.ic_pin_users_stacked_with_current)!!
        bitmap = BitmapUtils.getBitmapFromDrawable(drawable) ?: throw IllegalArgumentException("Provided drawable couldn't be converted to a Bitmap.")
        style.addImage("icon-users-stacked-current", bitmap, false)

        // Draws markers from the plain source. Each marker and name layer applies
        // buildCurrentUserFilter and drops any feature carrying point_count, leaving clusters to
        // the cluster layers.
        val markerLayer = SymbolLayer("user-marker-layer-id", "user-source-id")
        markerLayer.setProperties(PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM), PropertyFactory.iconImage(Expression.get("feature-property-icon-name")), PropertyFactory.iconAllowOverlap(true), PropertyFactory.symbolSortKey(userLayer.userFilter))
        markerLayer.setFilter(Expression.all(userLayer.buildCurrentUserFilter(), Expression.neq(Expression.has("point_count"), Expression.literal(true))))
        style.addLayerAt(markerLayer, LayerOrdering.position("user-marker-layer-id", style.layers.map { it.id }))

        // Uses the same marker look over the clustered source, further limited to features whose
        // feature-property-clusterable is true.
        val markerClusterLayer = SymbolLayer("user-marker-cluster-layer-id", "user-clustered-source-id")
        markerClusterLayer.setProperties(PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM), PropertyFactory.iconImage(Expression.get("feature-property-icon-name")), PropertyFactory.iconAllowOverlap(true), PropertyFactory.symbolSortKey(userLayer.userFilter))
        markerClusterLayer.setFilter(Expression.all(userLayer.buildCurrentUserFilter(), Expression.neq(Expression.has("point_count"), Expression.literal(true)), Expression.eq(Expression.get("feature-property-clusterable"), Expression.literal(true))))
        style.addLayerAt(markerClusterLayer, LayerOrdering.position("user-marker-cluster-layer-id", style.layers.map { it.id }))

        // Name labels are drawn as images named by feature-property-element-name, shifted by
        // ICON_OFFSETS from the bottom anchor.
        val nameLayer = SymbolLayer("user-name-layer-id", "user-source-id")
        nameLayer.setProperties(PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM), PropertyFactory.iconImage(Expression.get("feature-property-element-name")), PropertyFactory.iconOffset(UserMarkerLayer.ICON_OFFSETS), PropertyFactory.iconAllowOverlap(true), PropertyFactory.symbolSortKey(userLayer.userFilter))
        nameLayer.setFilter(Expression.all(userLayer.buildCurrentUserFilter(), Expression.neq(Expression.has("point_count"), Expression.literal(true))))
        style.addLayerAt(nameLayer, LayerOrdering.position("user-name-layer-id", style.layers.map { it.id }))

        val nameClusterLayer = SymbolLayer("user-name-cluster-text-layer-id", "user-clustered-source-id")
        nameClusterLayer.setProperties(PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM), PropertyFactory.iconImage(Expression.get("feature-property-element-name")), PropertyFactory.iconOffset(UserMarkerLayer.ICON_OFFSETS), PropertyFactory.iconAllowOverlap(true), PropertyFactory.symbolSortKey(userLayer.userFilter))
        nameClusterLayer.setFilter(Expression.all(userLayer.buildCurrentUserFilter(), Expression.neq(Expression.has("point_count"), Expression.literal(true)), Expression.eq(Expression.get("feature-property-clusterable"), Expression.literal(true))))
        style.addLayerAt(nameClusterLayer, LayerOrdering.position("user-name-cluster-text-layer-id", style.layers.map { it.id }))

        // Only cluster features have point_count. The stacked icon switches to the current-user
        // variant when the property combined above is true.
        val clusterLayer = SymbolLayer("user-cluster-layer-id", "user-clustered-source-id")
        clusterLayer.setProperties(PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM), PropertyFactory.iconImage(Expression.switchCase(Expression.get("feature-property-current-user"), Expression.ExpressionLiteral("icon-users-stacked-current"), Expression.ExpressionLiteral("icon-users-stacked"))), PropertyFactory.iconAllowOverlap(true))
        clusterLayer.setFilter(Expression.has("point_count"))
        style.addLayerAt(clusterLayer, LayerOrdering.position("user-cluster-layer-id", style.layers.map { it.id }))

        val clusterTextLayer = SymbolLayer("user-cluster-text-layer-id", "user-clustered-source-id")
        // The count is converted with toString because textField takes a string. Ignoring
        // placement and allowing overlap stop the number from being hidden by the stacked icon
        // under it.
        clusterTextLayer.setProperties(PropertyFactory.textField(Expression.toString(Expression.get("point_count"))), PropertyFactory.textSize(10.0f), PropertyFactory.textColor(Color.BLACK), PropertyFactory.textOffset(UserMarkerLayer.TEXT_OFFSETS), PropertyFactory.textIgnorePlacement(true), PropertyFactory.textAllowOverlap(true))
        clusterTextLayer.setFilter(Expression.has("point_count"))
        style.addLayerAt(clusterTextLayer, LayerOrdering.position("user-cluster-text-layer-id", style.layers.map { it.id }))

        // Both hooks are attached only after all user sources and layers exist. The update
        // subscription is added to userLayer.disposables alongside the layer's other
        // subscriptions.
        userLayer.stateStore.callback = UserMarkerLayer.UserLayerStyleListener(userLayer)
        userLayer.disposables += userLayer.userUpdates.bufferedUpdates().subscribe(ClusterUpdateAction(userLayer), ErrorLogAction)
      }
      else -> {
        val zoneMapLayer = listenedHandler as ZoneFeatureOverlay
        // The zone source is stored on the overlay and shared by the fill and popup layers through
        // its id.
        val zoneSource = GeoJsonSource("zone-source-id")
        zoneMapLayer.source = zoneSource
        style.addSource(zoneSource)
        val fillLayer = FillLayer("zone-layer-id", "zone-source-id")
        // Fill and outline colors come from each feature's properties. The outline is set through
        // a raw PaintPropertyValue named fill-outline-color.
        fillLayer.setProperties(PropertyFactory.fillColor(Expression.get("feature-property-fill-color")), PaintPropertyValue("fill-outline-color", Expression.get("feature-property-line-color")))
        style.addLayerAt(fillLayer, LayerOrdering.position("zone-layer-id", style.layers.map { it.id }))
        val popupLayer = SymbolLayer("zone-popup-layer-id", "zone-source-id")
        popupLayer.setProperties(PropertyFactory.iconImage(Expression.get("feature-property-element-name")), PropertyFactory.iconAnchor(Property.ICON_ANCHOR_BOTTOM), PropertyFactory.iconAllowOverlap(true))
        // Popups show only for features whose feature-property-selected is true.
        popupLayer.setFilter(Expression.eq(Expression.get("feature-property-selected"), Expression.literal(true)))
        style.addLayerAt(popupLayer, LayerOrdering.position("zone-popup-layer-id", style.layers.map { it.id }))
      }
    }
  }
}

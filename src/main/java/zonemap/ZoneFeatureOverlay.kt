/*
 * Keeps a GeoJSON collection of zone features in step with zone item callbacks, and hands it to
 * BaseMapController through userCollection, userSource and mapKey. Each add, change, remove or
 * replace rebuilds the collection and then calls updateFeatures. A changed zone also gets a popup
 * bitmap added to the style. A tap selects the name of the first rendered zone feature.
 */
package zonemap

import android.graphics.PointF
import app.map.Zone
import app.map.features.LayerOrdering
import app.map.features.MapFeatureFactory
import app.nfc.callback.ItemListener
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import map.fragment.BaseMapController

class ZoneFeatureOverlay(mapView: MapView) : BaseMapController(mapView), ItemListener {

    /**
     * Null until getMapAsync delivers the map; until then every map?. call is skipped.
     */
    private var map: MapboxMap? = null
    private val zoneType = LayerOrdering.TourTypeValue.ZONE
    internal var source: GeoJsonSource? = null
    private var features: FeatureCollection? = null

    init {
        mapView.getMapAsync { mapboxMap -> map = mapboxMap }
    }

    override fun onItemAdded(item: Zone) {
        // Removing first drops any feature with this zone's id before onItemChanged adds a fresh
        // one.
        onItemRemoved(item)
        onItemChanged(item)
    }

    /** The current features less [item]'s; null while there is no collection. */
    private fun featuresWithout(item: Zone) = features?.features()?.filter {
        // Every feature needs this numeric property; its value is truncated to Int and then
        // compared with the zone id.
        item.id != it.getNumberProperty("feature-property-element-id").toInt()
    }

    override fun onItemRemoved(item: Zone) {
        // With no collection yet, the result is an empty collection.
        features = FeatureCollection.fromFeatures(featuresWithout(item)?.toMutableList() ?: emptyList())
        updateFeatures()
    }

    override fun clear() {
        features = FeatureCollection.fromFeatures(emptyList())
        updateFeatures()
    }

    override fun onItemChanged(item: Zone) {
        val list = featuresWithout(item)?.toMutableList() ?: mutableListOf()
        // If the factory returns no feature, the collection stays as it was.
        val feature = MapFeatureFactory.instance.zoneFeature(item) ?: return
        val context = mapView.context
        val (id, image) = MapFeatureFactory.instance.createPopupBitmap(feature, context)
        map?.getStyle(StyleImageAdder(Pair(id, image)))
        list.add(feature)
        features = FeatureCollection.fromFeatures(list)
        updateFeatures()
    }

    override fun onItemsReplaced(items: List<Zone>) {
        val list = items.mapNotNull {
            MapFeatureFactory.instance.zoneFeature(it)
        }
        features = FeatureCollection.fromFeatures(list)
        // Updates now, and again once the style is loaded.
        map?.getStyle {
            updateFeatures()
        }
        updateFeatures()
    }

    override fun onMapTap(point: PointF): Boolean {
        super.onMapTap(point)
        map?.let {
            val all = it.queryRenderedFeatures(point, "zone-layer-id")
            // Only the first rendered hit counts; no hit, or a hit without a name, selects null
            // and returns false.
            val name = if (all.isEmpty()) null
            else all[0]?.getStringProperty("feature-property-element-name")
            setSelectedElement(name)
            updateFeatures()
            return name != null
        }
        // Without a map, the tap is not handled.
        return false
    }

    override val mapKey: LayerOrdering.TourTypeValue? get() = zoneType

    override val userCollection: FeatureCollection? get() = this.features

    override val userSource: GeoJsonSource? get() = source

    companion object {
        const val ZERO = 0
    }
}

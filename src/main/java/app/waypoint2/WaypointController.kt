/*
 * Keeps the waypoint map features in two feature collections and rebuilds them when routes or
 * waypoints are drawn, removed or cleared. Route markers and lines, and waypoint lines, go into
 * waypointFeatures, which is exposed as userCollection. Waypoint markers go into the base
 * controller's userCollectionField. Every mutating method replaces whole collections and then
 * calls updateFeatures. Taps arrive from WaypointClickListener as screen points, which onMapTap
 * resolves against the clustered point layer to pick the selected element, and popup images are
 * added through UnclusteredPointStyleLoader.
 */
package app.waypoint2

import android.graphics.PointF
import app.beacon.map.CameraRestoreCallback
import app.map.Waypoint
import app.map.features.LayerOrdering
import app.map.features.MapFeatureFactory
import app.route.MapView2
import app.route.RoutePresenter
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import map.fragment.BaseMapController

class WaypointController(
    view: MapView,
    val locationListener: RoutePresenter
) : BaseMapController(view), MapView2 {

    /**
     * While this is null, onMapTap returns false and drawRoute skips adding popup images.
     */
    var mapboxMap: MapboxMap? = null
    @JvmField
    var waypointSource: GeoJsonSource? = null
    /**
     * Reassigned as a new collection on every change rather than edited in place.
     */
    private var waypointFeatures: FeatureCollection? = null
    private val featureType = LayerOrdering.TourTypeValue.WAYPOINT

    init {
        // Map set-up runs asynchronously, so the other methods must cope with a map that is not
        // ready yet.
        view.getMapAsync(CameraRestoreCallback(this, 1))
    }

    /** The route screen is gone: the controller's subscriptions end. */
    fun onDestroy() {
        subscription?.dispose()
        disposables.clear()
    }

    override fun clear() {
        // Unlike clearRoute, this empties both collections completely, including features that are
        // not flagged temporary.
        val emptyFeatures = emptyList<Feature>()
        waypointFeatures = FeatureCollection.fromFeatures(emptyFeatures)
        userCollectionField = FeatureCollection.fromFeatures(emptyFeatures)
        updateFeatures()
    }

    override fun clearRoute() {
        val features = waypointFeatures
        val featureList = features?.features() ?: emptyList<Feature>()
        // A feature is dropped only when its temporary flag is true. A missing or false flag keeps
        // it. With no collection yet, the result is an empty collection.
        val filteredFeatures = featureList.filter { it.getBooleanProperty(
            "feature-property-temporary") != true
        }
        waypointFeatures = FeatureCollection.fromFeatures(filteredFeatures)
        updateFeatures()
    }

    override fun drawRoute(route: Waypoint) {
        // Temporary features already present are removed first. The new route's features are then
        // appended after whatever remains.
        clearRoute()
        val currentFeatures = waypointFeatures?.features() ?: emptyList<Feature>()
        // buildFeatures yields a marker list and a line list. Here both go into waypointFeatures,
        // markers first.
        val (markers, lines) = MapFeatureFactory.instance.buildFeatures(route, true)
        val allFeatures = ArrayList<Feature>(markers)
        allFeatures.addAll(lines)
        val updatedFeatures = ArrayList<Feature>(currentFeatures)
        updatedFeatures.addAll(allFeatures)
        waypointFeatures = FeatureCollection.fromFeatures(updatedFeatures)

        mapboxMap?.getStyle(UnclusteredPointStyleLoader(allFeatures, this))
        updateFeatures()
    }

    override fun drawWaypoints(elements: Collection<Waypoint>) {
        // An empty collection changes nothing, and updateFeatures is not called.
        if (elements.isNullOrEmpty()) return

        val currentMarkers = userCollectionField?.features() ?: emptyList<Feature>()
        val markerList = ArrayList<Feature>(currentMarkers)

        val currentWaypoints = waypointFeatures?.features() ?: emptyList<Feature>()
        val waypointList = ArrayList<Feature>(currentWaypoints)

        val featurePairs = elements.map { element ->
            MapFeatureFactory.instance.buildFeatures(element, false)
        }

        // The check is per batch. A batch whose features are all already present is skipped;
        // otherwise the whole batch is appended. For example, markers [A, B] with A present give
        // A, A, B.
        featurePairs.forEach { (markers, lines) ->
            if (!markerList.containsAll(markers)) {
                markerList.addAll(markers)
            }
            if (!waypointList.containsAll(lines)) {
                waypointList.addAll(lines)
            }
        }

        // Lines join waypointFeatures, while markers join the separate marker collection.
        waypointFeatures = FeatureCollection.fromFeatures(waypointList)
        userCollectionField = FeatureCollection.fromFeatures(markerList)
        updateFeatures()
    }

    // Removes the features whose element id is in elementIds
    override fun drawMarkers(elementIds: Collection<Int>) {
        if (elementIds == null) return

        // Each feature's element-id number property is read as an Int. A matching feature maps to
        // null and is then dropped. A missing collection becomes empty.
        val filteredFeatures = waypointFeatures?.features()?.map { feature ->
            if (!elementIds.contains(feature.getNumberProperty("feature-property-element-id").toInt())) {
                feature
            } else {
                null
            }
        }?.filterNotNull()
        waypointFeatures = FeatureCollection.fromFeatures(filteredFeatures ?: emptyList())

        // The same element ids are removed from the marker collection.
        val filteredMarkers = userCollectionField?.features()?.map { marker ->
            if (!elementIds.contains(marker.getNumberProperty("feature-property-element-id").toInt())) {
                marker
            } else {
                null
            }
        }?.filterNotNull()
        userCollectionField = FeatureCollection.fromFeatures(filteredMarkers ?: emptyList())

        updateFeatures()
    }

    /** Another name for [onMapTap]; nothing in this tree calls it. */
    fun selectAt(screenLocation: PointF): Boolean = onMapTap(screenLocation)

    override fun onMapTap(screenLocation: PointF): Boolean {
        // The base class handles the tap first, even when the map is not ready.
        super.onMapTap(screenLocation)
        val mapboxMap = mapboxMap ?: return false
        // Only features rendered by the clustered point layer at that point count, and the first
        // one is used.
        val features = mapboxMap.queryRenderedFeatures(screenLocation, "waypoint-cluster-point-layer-id")
        val selectedName = features.firstOrNull()?.getStringProperty("feature-property-element-name")
        features.firstOrNull()?.let {
            mapboxMap.getStyle(UnclusteredPointStyleLoader(listOf(it), this))
        }
        // A tap that hits nothing passes null here, and the method then returns false.
        setSelectedElement(selectedName)
        updateFeatures()
        return selectedName != null
    }

    /**
     * This is the route and line collection, not the marker collection held in
     * userCollectionField.
     */
    override val userCollection: FeatureCollection?
        get() = waypointFeatures

    override val mapKey: LayerOrdering.TourTypeValue?
        get() = featureType

    override val userSource: GeoJsonSource?
        get() = waypointSource

    companion object {
        /**
         * Icon offset for the popup layer in WaypointStyleLoader. The negative y moves the popup
         * 18 units up from its bottom anchor.
         */
        @JvmField
        val iconOffset = arrayOf(0f, -18f)
    }
}

/*
 * Keeps the map's user markers in two feature sets. Clusterable users live in userFeatures, which
 * rebuildVisibleFeatures narrows by level into visibleFeatures, and the rest live in
 * otherFeatures. Hiding removes a user's features by element id, showing the current user animates
 * its existing marker, and other selection changes are queued in userUpdates. Taps are resolved to
 * user ids, with clusters expanded, and passed to the registered callback. After any change the
 * order is: assign the lists, rebuildVisibleFeatures, then updateFeatures.
 */
package app.map3

import android.graphics.Bitmap
import android.graphics.PointF
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.beacon.map.StyleLoadedCallback
import app.feature.levelcontrol.LevelFilterHolder
import app.map.features.LayerOrdering
import app.map.features.LevelFilter
import app.map.features.MapFeatureFactory
import app.util.MainThread
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import map.MapListener
import map.MapUser
import map.animation.PointAnimator
import map.animation.UserUpdateBuffer
import map.fragment.BaseMapController
import map.fragment.FilterListener
import com.mapbox.mapboxsdk.style.expressions.Expression

class UserMarkerLayer(mapView: MapView) : BaseMapController(mapView), MapListener, FilterListener {

    @Volatile
    private var tracking: Boolean = false
    internal val stateStore = LevelFilterHolder()
    /**
     * Shared with every MapboxUserItem built here and in ClusterUpdateAction.
     */
    internal val iconCache = UserIconRegistry(mapView.context)
    /**
     * Last selected flag seen per label text; updateLabelImages compares against it to skip
     * unchanged labels.
     */
    private val selectionState = HashMap<String, Boolean>()
    /**
     * Unfiltered clusterable users; rebuildVisibleFeatures derives visibleFeatures from this list.
     */
    internal var userFeatures: List<Feature> = emptyList()
    /**
     * Receives selection changes from setSelected and holds them rather than applying them here.
     */
    internal val userUpdates = UserUpdateBuffer()
    private val markerAnimator = PointAnimator()
    private var listener: MapListener.UserListCallback? = null
    internal val userFilter = Expression.all(
        Expression.get("feature-property-emrgency"),
        Expression.ExpressionLiteral(2.0f),
        Expression.get("feature-property-current-user"),
        Expression.ExpressionLiteral(1.0f),
        Expression.ExpressionLiteral(0.0f)
    )

    internal var map: MapboxMap? = null
    internal var otherFeatures: FeatureCollection? = null
    internal var source: GeoJsonSource? = null

    /** The clusterable users on the shown level; drawn from [clusteredSource]. */
    internal var visibleFeatures: FeatureCollection?
        get() = userCollectionField
        set(value) {
            userCollectionField = value
        }

    internal var clusteredSource: GeoJsonSource?
        get() = userSourceField
        set(value) {
            userSourceField = value
        }

    /**
     * Wiring waits for MapReadyCallback, so map and sources stay null until the map is ready.
     */
    init {
        mapView.getMapAsync(MapReadyCallback(this))
    }

    /**
     * Every feature must carry a numeric element-id, since it is read without a null check; a null
     * collection yields an empty list.
     */
    internal fun withoutElement(collection: FeatureCollection?, elementId: Int): List<Feature> {
        return collection?.features()?.filterNotNull()?.filter {
            it.getNumberProperty("feature-property-element-id").toInt() != elementId
        } ?: emptyList()
    }

    /**
     * Same as withoutElement but for a batch: with removeIds [3, 5], features with ids 3 and 5 are
     * dropped and all others are kept in order.
     */
    internal fun withoutElements(
        collection: FeatureCollection?,
        removeIds: List<Int>
    ): List<Feature> {
        return collection?.features()?.filterNotNull()?.filter {
            val elementId = it.getNumberProperty("feature-property-element-id").toInt()
            !removeIds.contains(elementId)
        } ?: emptyList()
    }

    /**
     * Passes features that are not the current user, or whose current-user flag equals !tracking,
     * and combines this with the level filter. With tracking true, a current-user feature must
     * equal false and so is hidden.
     */
    internal fun buildCurrentUserFilter(): Expression {
        return Expression.all(
            Expression.any(
                Expression.eq(Expression.get("feature-property-current-user"), Expression.literal(false)),
                Expression.eq(Expression.get("feature-property-current-user"), Expression.literal(!tracking))
            ),
            stateStore.buildFilter()
        )
    }

    /**
     * Regenerates popup bitmaps only for labels whose selected flag differs from selectionState.
     * On first sight prev is null, so every label counts as changed.
     */
    internal fun updateLabelImages(features: List<Feature>) {
        val changedFeatures = features.filter { feature ->
            val key = feature.getStringProperty("feature-property-text")
            val prev = selectionState[key]
            prev != feature.getBooleanProperty("feature-property-selected")
        }
        // Returning early avoids a bitmap pass and an async map callback when nothing changed.
        if (changedFeatures.isEmpty()) {
            return
        }
        val pairs = changedFeatures.associateWith {
            Pair(
                it.getStringProperty("feature-property-text"),
                it.getBooleanProperty("feature-property-selected")
            )
        }
        val keys = pairs.keys.toList()
        val images = MapFeatureFactory.instance.createPopupBitmaps(keys, mapView.context)
        // Only texts that got an image are recorded, so a label whose bitmap failed is tried again
        // on the next call.
        pairs.values
            .filter { images.containsKey(it.first) }
            .forEach { selectionState[it.first] = it.second }
        // Images are added to the style only once the map is ready.
        mapView.getMapAsync(ImageLoadCallback(this, images))
    }

    /**
     * Changing tracking changes the current-user filter, so features are rebuilt and the style
     * reloaded before the final push.
     */
    override fun setEnabled(enabled: Boolean) {
        tracking = enabled
        rebuildVisibleFeatures()
        map?.getStyle(StyleLoadedCallback(this, 1))
        updateFeatures()
    }

    /**
     * Only the current user is handled here; any other user returns at once.
     */
    override fun showUser(user: MapUser) {
        if (!user.current) return
        // The existing current-user marker is looked up in the visible set first, then in the
        // other set.
        var anchor = visibleFeatures?.features()?.firstOrNull {
            it.getBooleanProperty("feature-property-current-user")
        }
        if (anchor == null) {
            anchor = otherFeatures?.features()?.firstOrNull {
                it.getBooleanProperty("feature-property-current-user")
            }
        }
        if (anchor != null) {
            val item = MapboxUserItem(user, iconCache)
            val feature = MapFeatureFactory.instance.markerFeature(item)
            if (feature != null && feature.getBooleanProperty("feature-property-clusterable") == true) {
                val anchorCoords = (anchor.geometry() as Point).coordinates()
                val featureCoords = (feature.geometry() as Point).coordinates()
                // Copy feature props to anchor
                if (feature.hasProperty("feature-property-floor")) {
                    anchor.addNumberProperty(
                        "feature-property-floor",
                        feature.getNumberProperty("feature-property-floor")
                    )
                } else {
                    // Removing a property the new feature lacks keeps stale values off the anchor;
                    // the same pattern repeats for each copied property.
                    anchor.removeProperty("feature-property-floor")
                }
                if (feature.hasProperty("feature-property-element-id")) {
                    anchor.addNumberProperty(
                        "feature-property-element-id",
                        feature.getNumberProperty("feature-property-element-id")
                    )
                } else {
                    anchor.removeProperty("feature-property-element-id")
                }
                if (feature.hasProperty("feature-property-icon-name")) {
                    anchor.addStringProperty(
                        "feature-property-icon-name",
                        feature.getStringProperty("feature-property-icon-name")
                    )
                } else {
                    anchor.removeProperty("feature-property-icon-name")
                }
                if (feature.hasProperty("feature-property-text")) {
                    anchor.addStringProperty(
                        "feature-property-text",
                        feature.getStringProperty("feature-property-text")
                    )
                } else {
                    anchor.removeProperty("feature-property-text")
                }
                if (feature.hasProperty("feature-property-clusterable")) {
                    anchor.addBooleanProperty(
                        "feature-property-clusterable",
                        feature.getBooleanProperty("feature-property-clusterable")
                    )
                } else {
                    anchor.removeProperty("feature-property-clusterable")
                }
                // The anchor moves from its old point to the new one on the main thread. Each step
                // writes into anchorCoords through CoordinateUpdateAction and redraws; failures go
                // to ErrorReporter.
                MainThread.runOnMainWithError(
                    { markerAnimator.animateTo(anchorCoords[0], anchorCoords[1], featureCoords[0], featureCoords[1], CoordinateUpdateAction(anchorCoords, this)) },
                    ErrorReporter
                )
            } else {
                // A non-clusterable or null feature falls back to a queued selection update.
                setSelected(user, false)
            }
        } else {
            // With no existing current-user marker, the change is likewise queued through
            // setSelected.
            setSelected(user, false)
        }
    }

    /**
     * The user is dropped from both sets by element id; userFeatures takes the filtered visible
     * list before the rebuild.
     */
    override fun hideUser(user: MapUser) {
        val filtered = ArrayList(withoutElement(visibleFeatures, user.id))
        otherFeatures = FeatureCollection.fromFeatures(ArrayList(withoutElement(otherFeatures, user.id)))
        userFeatures = filtered
        rebuildVisibleFeatures()
        updateFeatures()
    }

    override fun onMapTap(point: PointF): Boolean {
        super.onMapTap(point)
        val selectedIds = ArrayList<Int>()
        // Queries the three user and cluster layers under the tap point; with no map the result is
        // null and nothing is selected.
        val features = map?.queryRenderedFeatures(point, "user-marker-layer-id", "user-marker-cluster-layer-id", "user-cluster-layer-id")
        features?.forEach { feature ->
            if (feature.hasProperty("point_count")) {
                val clusterFeatures = clusteredSource?.getClusterChildren(feature)
                clusterFeatures?.features()?.forEach { clusterFeature ->
                    val elementId = clusterFeature.getNumberProperty("feature-property-element-id")
                    elementId?.let { selectedIds.add(it.toInt()) }
                }
            } else if (!feature.getBooleanProperty("feature-property-current-user")) {
                // Non-cluster hits add their own id unless they are the current user; ids are not
                // deduplicated.
                val elementId = feature.getNumberProperty("feature-property-element-id")
                elementId?.let { selectedIds.add(it.toInt()) }
            }
        }

        // Zero ids calls onDone, one calls onId, and more call onIds; for example, a tap on a
        // three-user cluster calls onIds with three ids.
        if (selectedIds.isEmpty()) {
            listener?.onDone()
        } else if (selectedIds.size == 1) {
            listener?.onId(selectedIds[0])
        } else {
            listener?.onIds(selectedIds)
        }

        // True tells the caller the tap was consumed by a user selection.
        return selectedIds.isNotEmpty()
    }

    /** The first name of [onMapTap], as the long-click listener calls it. */
    fun onSingleTap(point: PointF): Boolean = onMapTap(point)

    /**
     * With the level filter on at level 2, only features whose floor equals 2 remain. At level 0,
     * features with no floor property are kept as well. With the filter off, every user passes.
     */
    internal fun rebuildVisibleFeatures() {
        visibleFeatures = if (stateStore.levelFilter.enabled) {
            val level = stateStore.levelFilter.level
            FeatureCollection.fromFeatures(userFeatures.filter {
                (level == 0 && !it.hasProperty("feature-property-floor")) ||
                        it.getNumberProperty("feature-property-floor") == level
            })
        } else {
            FeatureCollection.fromFeatures(userFeatures)
        }
    }

    override fun setCallback(listener: MapListener.UserListCallback) {
        this.listener = listener
    }

    /**
     * The change is queued in userUpdates, not applied to the features here.
     */
    override fun setSelected(user: MapUser, selected: Boolean) {
        userUpdates.postUpdate(user, selected)
    }

    /**
     * This only records the filter; visible features change on the next rebuildVisibleFeatures
     * call.
     */
    override fun setMapState(levelFilter: LevelFilter) {
        stateStore.setMapState(levelFilter)
    }

    /**
     * Exposes otherFeatures, the non-clusterable set, as this controller's user collection.
     */
    override val userCollection: FeatureCollection? get() = otherFeatures

    override val mapKey: LayerOrdering.TourTypeValue? = null

    /**
     * Returns source, not clusteredSource.
     */
    override val userSource: GeoJsonSource? get() = source

    companion object {
        val ICON_OFFSETS = arrayOf(0.0f, -36.0f)
        val TEXT_OFFSETS = arrayOf(0.0f, -2.35f)
    }

    /**
     * Runs the same rebuild, restyle and push sequence as setEnabled without touching tracking;
     * the expression is ignored.
     */
    class UserLayerStyleListener(private val owner: UserMarkerLayer) : (Expression) -> Unit {
        override fun invoke(expression: Expression) {
            owner.rebuildVisibleFeatures()
            owner.map?.getStyle(StyleLoadedCallback(owner, 1))
            owner.updateFeatures()
        }
    }

    object ErrorReporter : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            SilentCrashHandler(throwable)
        }
    }

    /**
     * Ignores the images and reports whether the map view is destroyed.
     */
    class ImageMapProvider(private val owner: UserMarkerLayer) : (HashMap<String, Bitmap>) -> Boolean {
        override fun invoke(images: HashMap<String, Bitmap>): Boolean {
            return owner.mapView.isDestroyed
        }
    }

    /**
     * Adds every bitmap in the map to the given style under its key.
     */
    class ImageAdder(private val owner: Style) : (HashMap<String, Bitmap>) -> Unit {
        override fun invoke(images: HashMap<String, Bitmap>) {
            owner.addImages(images)
        }
    }

    /**
     * Logs the error at verbose level with a lazily built message instead of reporting it.
     */
    object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            AutoTagLogger.verbose(IgnoredErrorMessage(throwable))
        }
    }
}

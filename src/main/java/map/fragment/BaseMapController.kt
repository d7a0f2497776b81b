/*
 * Keeps the GeoJSON features of a Mapbox map view in step with their sources and marks one element
 * as selected. Construction asks the map view for its map. Once it is ready, MapReadyListener
 * registers a MapCleanupCallback for this controller in the shared listeners table and installs a
 * click listener. A tap on any map then runs onMapTap. That makes every registered callback
 * deselect its features through setSelectedElement(null) and push them again with updateFeatures.
 * Subclasses supply the main source, collection and key, and the two mutable fields hold a second
 * pair that is handled the same way.
 */
package map.fragment

import android.annotation.SuppressLint
import android.graphics.PointF
import androidx.annotation.CallSuper
import app.analytics.SilentCrashHandler
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.map.features.LayerOrdering.TourTypeValue
import app.map5.MapCleanup
import app.ui.support.retryWithDelayOnComputation
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseMapController @JvmOverloads constructor(
    val mapView: MapView,
    val schedulerProvider: SchedulerProvider = DefaultSchedulers()
) {
    /**
     * Second collection, pushed into userSourceField by updateFeatures and marked by
     * setSelectedElement alongside the abstract pair; when either is null, that step is skipped
     * for this pair.
     */
    var userCollectionField: FeatureCollection? = null
    var userSourceField: GeoJsonSource? = null
    /**
     * The pending update from updateFeatures, disposed at the start of each call so an earlier
     * update's result is no longer delivered once a newer one starts.
     */
    var subscription: Disposable? = null
    val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Null here makes StyleReadyCheck emit an IllegalStateException, which ErrorReporter does not
     * pass on.
     */
    abstract val userSource: GeoJsonSource?

    abstract val userCollection: FeatureCollection?

    abstract val mapKey: TourTypeValue?

    init {
        // Hands this over during construction; MapReadyListener reads mapKey only later, inside
        // its ready callback.
        mapView.getMapAsync(MapReadyListener(this))
    }

    /**
     * Overrides must call this so that taps still clear the selection on every registered map.
     */
    @CallSuper
    open fun onMapTap(point: PointF): Boolean {
        // Iterates the table shared by all instances, so a tap on one map also clears selections
        // held by controllers with other keys.
        for (value in listeners.values) {
            value.cleanup()
        }
        // False leaves the click unconsumed, because MapClickListener returns this value to
        // Mapbox.
        return false
    }

    // Pushes both feature collections to their sources once the style is loaded, retrying while it is not
    @SuppressLint("CheckResult")
    fun updateFeatures() {
        subscription?.dispose()
        // True when userSource is null; StyleReadyCheck turns true into an error and false into a
        // single value.
        val flatMap = Observable.just(userSource == null)
            .flatMap(StyleReadyCheck::invoke)
        subscription = retryWithDelayOnComputation(flatMap, 3, 350L)
            .takeUntil { _: Boolean -> mapView.isDestroyed }
            .subscribeOn(schedulerProvider.mainThread())
            .subscribe(
                {
                    // Reads the getters at emission time, so the pushed collections include any
                    // selection flags set by setSelectedElement before this point.
                    val collection = userCollection
                    if (collection != null) {
                        val source = userSource
                        source?.setGeoJson(collection)
                    }
                    val collection2 = userCollectionField
                    if (collection2 != null) {
                        val source2 = userSourceField
                        source2?.setGeoJson(collection2)
                    }
                },
                ErrorReporter::invoke
            )
    }

    /**
     * Sets a boolean selected property on each feature that has an element-name property, true
     * only where that name equals layerId. For example, layerId "A" over features named A and B
     * sets A true and B false, while null sets both false. Features without the name property are
     * left unchanged. Only the in-memory features change, so call updateFeatures afterwards to
     * display the result.
     */
    fun setSelectedElement(layerId: String?) {
        val collection = userCollection
        if (collection != null) {
            val features = collection.features()
            if (features != null) {
                for (feature in features) {
                    if (feature.hasProperty("feature-property-element-name")) {
                        feature.addBooleanProperty(
                            "feature-property-selected",
                            layerId == feature.getStringProperty("feature-property-element-name")
                        )
                    }
                }
            }
        }
        val collection2 = userCollectionField
        if (collection2 != null) {
            val features2 = collection2.features()
            if (features2 != null) {
                for (feature2 in features2) {
                    if (feature2.hasProperty("feature-property-element-name")) {
                        feature2.addBooleanProperty(
                            "feature-property-selected",
                            layerId == feature2.getStringProperty("feature-property-element-name")
                        )
                    }
                }
            }
        }
    }

    /**
     * Turns a missing source into IllegalStateException so the retry helper sees a failure.
     */
    private object StyleReadyCheck : (Boolean) -> Observable<Boolean> {
        override fun invoke(missing: Boolean): Observable<Boolean> {
            return if (missing) {
                Observable.error(
                    IllegalStateException("Style is not ready")
                )
            } else {
                Observable.just(missing)
            }
        }
    }

    /**
     * IllegalStateException, including the style-not-ready failure, is dropped silently; any other
     * error is handed to SilentCrashHandler.
     */
    private object ErrorReporter : (Throwable?) -> Unit {
        override fun invoke(error: Throwable?) {
            if (error !is IllegalStateException) {
                SilentCrashHandler(
                    error!!
                )
            }
        }
    }

    companion object {
        /**
         * Shared by all controllers and keyed by mapKey, so a later controller with the same key
         * replaces the earlier callback.
         */
        @JvmField
        val listeners: HashMap<TourTypeValue, MapCleanup> = HashMap()
    }
}

/*
 * Tracks location for indoor positioning by holding the newest GPS fix, the newest calterix-fed
 * location and the newest indoor position in BehaviorSubjects seeded with shared default objects.
 * Raw GPS fixes arrive through the lazily built GpsLocationProvider and are filtered by
 * GpsLocationRef into lastGpsLocation. addLocationObserver subscribes to an external stream whose
 * items pass through updateInnerLocation into calterixLocation, and the getters turn the defaults
 * into null. Whether GPS should run comes from fine location permission and registered features,
 * and refreshLocation recomputes this and lets onRequirementsChanged start the provider on the
 * main thread or stop it.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.analytics.AutoTagLogger
import app.features.FeatureManager
import app.indoor.IndoorPosition
import app.location2.ShareLocationInteractor
import app.model2.UserEntry
import app.model2.accuracyThreshold
import app.model2.slTime
import app.model2.isGp3mpEnabled
import app.provider.UserManager
import app.util.MainThread
import com.norvivex.flex.service.managers.location.idle.DeviceIdleReceiver
import features.map.actions.MapFeature
import dalrator.IndoorPositionController
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

class LocationServiceImpl(val settings: LocationView, val featureManager: FeatureManager,
                          private val userManager: UserManager, val context: Context,
                          private val enabled: () -> Boolean) : IndoorLocationSource {

    companion object {
        val TAG = LocationServiceImpl::class.java.simpleName
        val emptyState = IndoorPosition()
        /**
         * Location with an empty provider name used as the "no location" default: subjects start
         * with it and readers treat it as absent.
         */
        val unknownLocation = Location("")
    }

    /**
     * Non-null while an external location stream is subscribed; GpsLocationRef drops GPS fixes
     * during that time.
     */
    var calterixSubscription: Disposable? = null

    /**
     * Filtered GPS fixes written by GpsLocationRef, starting at unknownLocation.
     */
    val lastGpsLocation = BehaviorSubject.createDefault<Location>(unknownLocation)
    val gpsRequiredSubject = BehaviorSubject.createDefault<Boolean>(false)
    val locationGrantedSubject = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Built on first access, which may come from onRequirementsChanged, isIndoorReady or its debug
     * log. GpsLocationRef writes lastGpsLocation, and the two boolean refs feed gpsRequiredSubject
     * and locationGrantedSubject.
     */
    val gpsListener by lazy {
        GpsLocationProvider(context, GpsLocationRef(this),
                BooleanNextRef(gpsRequiredSubject),
                BooleanSubjectRef(locationGrantedSubject),
                LocationPermissionRef(this))
    }

    /**
     * Repost timer owned by IdleStateRef, which disposes and replaces it on every idle change.
     */
    var idleSubscription: Disposable? = null
    val lastLocationState: BehaviorSubject<IndoorPosition> = BehaviorSubject.createDefault(emptyState)
    /**
     * Receives only the locations accepted by updateInnerLocation and is read through gpsLocation.
     */
    internal val calterixLocation: BehaviorSubject<Location> = BehaviorSubject.createDefault(unknownLocation)

    val disposables = CompositeDisposable()
    var idleReceiver: DeviceIdleReceiver? = null

    /**
     * User's slTime in seconds converted to milliseconds, so 30 gives 30000. It is both the
     * staleness limit in updateInnerLocation and the idle repost period.
     */
    override val lastUpdateTime: Long
        get() = TimeUnit.SECONDS.toMillis(user.slTime.toLong())

    // Publishes the location if there is no earlier position, the accuracy is good enough or the last update is too old.
    internal fun updateInnerLocation(location: Location) {
        // An earlier indoor position counts only if it has a GPS point with non-zero latitude and
        // longitude. Without one, the location is published unconditionally.
        val last = indoorPosition?.takeIf { it.gpsPosition != null && it.gpsPosition.lat != 0.0 && it.gpsPosition.lon != 0.0 }
        val update = if (gpsLocation == null || last == null) true
        else {
            // For example, with slTime 30 a position recorded 31 s ago is 31000 ms old, which is
            // at least 30000, so it counts as a timeout.
            val isTimeout = System.currentTimeMillis() - last.time.time >= lastUpdateTime
            // Accuracy counts only when the user flag and the enabled callback are both true and
            // the fix reports accuracy within the threshold. For example, 8 m against a 10 m
            // threshold passes.
            val isAccuracyOk = (user.isGp3mpEnabled && enabled())
                    && location.hasAccuracy() && location.accuracy <= user.accuracyThreshold
            AutoTagLogger.verbose(ShouldUpdateLog(isAccuracyOk, isTimeout, location))
            if (!isAccuracyOk && !isTimeout) false else true
        }
        AutoTagLogger.verbose(UpdateInnerLocationLog(update))
        // A rejected location is dropped apart from the log line; nothing is kept for later.
        if (update) calterixLocation.onNext(location)
    }

    override fun setIndoorPosition(position: IndoorPosition) {
        lastLocationState.onNext(position)
    }

    override fun addLocationObserver(observable: Observable<Location>?) {
        AutoTagLogger.debug { "setCalterixLocationPublisher: observable is null = ${observable == null}" }
        // Any earlier stream is disposed first, so only one feeds updateInnerLocation, and its
        // errors go to SubscriptionErrorHandler. A null observable leaves the field null, which
        // lets GpsLocationRef accept GPS fixes again.
        calterixSubscription?.dispose()
        calterixSubscription = observable?.subscribe(this::updateInnerLocation, SubscriptionErrorHandler())
    }

    override fun refreshLocation() {
        AutoTagLogger.debug { "invalidateGpsObserver" }
        onRequirementsChanged(areRequirementsMet())
    }

    /**
     * Null while the subject still holds emptyState.
     */
    override val indoorPosition: IndoorPosition?
        get() = lastLocationState.takeIf { it.hasValue() && it.value != emptyState }?.value

    /**
     * Null until updateInnerLocation has published a location other than unknownLocation.
     */
    override val gpsLocation: Location?
        get() = calterixLocation.takeIf { it.hasValue() && it.value != unknownLocation }?.value

    /**
     * True only when the GPS provider is enabled on the device; false if no LocationManager is
     * returned.
     */
    override fun isIndoorReady(): Boolean {
        return (gpsListener.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
                ?.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ?: false
    }

    fun areRequirementsMet(): Boolean {
        val isPermitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
        val mapRequiresGps = featureManager.isFeatureRegistered(MapFeature::class.java)
        val shareLocRequiresGps = featureManager.isFeatureRegistered(ShareLocationInteractor::class.java)
        val indoorRequiresGps = featureManager.isFeatureRegistered(IndoorPositionController::class.java)
        // Permission is required, plus at least one of the three features registered. The !! turns
        // a null from isFeatureRegistered into an exception.
        val all = isPermitted && (mapRequiresGps!! || shareLocRequiresGps!! || indoorRequiresGps!!)
        AutoTagLogger.verbose {
            "areAllRequirementsMet=$all, mapRequiresGps=$mapRequiresGps, " +
                    "shareLocRequiresGps=$shareLocRequiresGps, indoorRequiresGps=$indoorRequiresGps"
        }
        return all
    }

    fun onRequirementsChanged(allRequirementsMet: Boolean) {
        AutoTagLogger.debug {
            "onRequirementsChanged: allRequirementsMet=$allRequirementsMet, " +
                    "gpsLocationListener.started=${gpsListener.started}"
        }
        when {
            // Starts the listener when it is stopped, and also starts it again while it is running
            // if the GPS provider is disabled; the start runs through MainThread.runOnMain.
            allRequirementsMet && (!gpsListener.started || !isIndoorReady()) -> MainThread.runOnMain(StartLocationLambda(gpsListener))
            // Only a running listener is stopped. When requirements are met, GPS is enabled and
            // the listener is started, neither branch runs.
            !allRequirementsMet && gpsListener.started -> gpsListener.stop()
        }
    }

    /**
     * Read from UserManager on every access, so slTime and the accuracy settings follow the
     * current user.
     */
    val user: UserEntry
        get() = userManager.currentUser
}

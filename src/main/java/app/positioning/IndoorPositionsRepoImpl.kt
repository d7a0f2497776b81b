/*
 * Keeps the device's own indoor position flowing from OwnPositionsSource into IndoorLocationSource
 * and tracks whether resolving currently succeeds. startResolvingSelfPosition subscribes under
 * resolvingLock. Each successful item is first converted and pushed to the location source, then
 * classified by processOwnPositionUpdate, which sets resolvingStatusOk. A stream error schedules a
 * resubscribe after a 3250 ms grace delay, while NoBeaconsError or stopResolvingPositions dispose
 * the subscription without a restart. selfPositionSubscription holds either the live position
 * stream or the pending restart timer, so disposing it cancels whichever is active.
 */
package app.positioning

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import disposal.OwnPositionsSource
import app.indoor.GpsPosition
import app.indoor.GrsDisabledError
import app.indoor.Resource
import app.indoor.IndoorPosition
import app.indoor.IndoorPositionContentCover
import app.indoor.NoBeaconsError
import app.indoor.PixelPosition
import app.indoor.PositioningError
import app.indoor.ServerError
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import app.location.IndoorLocationSource
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import java.util.Date
import java.util.concurrent.TimeUnit

class IndoorPositionsRepoImpl(
    private val locationManager: IndoorLocationSource,
    private val ownPositionSource: OwnPositionsSource
) {
    /**
     * Supplies the scheduler that the restart delay timer runs on.
     */
    private val scheduler: SchedulerProvider = DefaultSchedulers()
    /**
     * Held while disposing and replacing selfPositionSubscription in the start and restart paths.
     */
    private val resolvingLock = Any()
    internal var selfPositionSubscription: Disposable? = null
    @Volatile
    private var resolvingStatusOk = false

    fun startResolvingSelfPosition() {
        AutoTagLogger.debug { "startResolvingSelfPosition" }
        synchronized(resolvingLock) {
            // Disposing the previous stream or pending restart timer first keeps this method from
            // leaving an older subscription running beside the new one.
            selfPositionSubscription?.dispose()

            selfPositionSubscription = ownPositionSource.observeOwnPositions()
                .doOnNext { positionSupplier ->
                    if (positionSupplier.success) {
                        // doOnNext runs before the subscriber, so the location source already
                        // holds the new position when processOwnPositionUpdate classifies the
                        // result.
                        updateOwnLocation(positionSupplier.value)
                    }
                }
                .doOnDispose {
                    // Any disposal, whether from stopResolvingPositions, stopSelfUpdates or a new
                    // start, marks resolving as not OK.
                    resolvingStatusOk = false
                    selfPositionSubscription?.dispose()
                }.subscribe(::processOwnPositionUpdate) { error ->
                    restartResolvingSelfPosition()
                    if (error is PositioningError) {
                        AutoTagLogger.warn { "startResolvingSelfPosition failed with error: $error" }
                    } else {
                        SilentCrashHandler(error)
                    }
                }
        }

    }

    /**
     * A success with a null value leaves resolvingStatusOk unchanged. Errors of any other type
     * match no branch, so the flag keeps its previous value.
     */
    internal fun processOwnPositionUpdate(result: Resource<out IndoorPositionContentCover>) {
        when {
            result.success -> {
                AutoTagLogger.verbose { "processOwnPositionUpdate: success" }
                if (result.value != null) {
                    resolvingStatusOk = true
                }
            }
            result.error is GrsDisabledError -> {
                AutoTagLogger.verbose { "processOwnPositionUpdate: failure, no gps" }
                resolvingStatusOk = false
            }
            result.error is ServerError -> {
                AutoTagLogger.verbose { "processOwnPositionUpdate: failure, unable to locate" }
                resolvingStatusOk = false
            }
            result.error is NoBeaconsError -> {
                AutoTagLogger.debug { "processOwnPositionUpdate: failure, not trained" }
                resolvingStatusOk = false
                // Missing beacons end updates without scheduling a restart, so resolving resumes
                // only when startResolvingSelfPosition is called again.
                stopSelfUpdates()
            }
        }
    }

    private fun stopSelfUpdates() {
        AutoTagLogger.verbose { "stopSelfUpdates resolvingStatusOk=$resolvingStatusOk" }
        resolvingStatusOk = false
        selfPositionSubscription?.dispose()
    }

    /**
     * Stamps the position's time with the current moment in place, then copies it into an
     * IndoorPosition. Missing ids become -1, a missing time becomes Date(0), and missing
     * coordinates become UNKNOWN or INVALID. A null cover does nothing.
     */
    private fun updateOwnLocation(positionCover: IndoorPositionContentCover?) {
        positionCover?.indoorPosition?.apply {
            time = Date() // update time to 'now'
        }
        AutoTagLogger.verbose { "updateOwnLocation: positionCover=${positionCover?.indoorPosition}" }
        positionCover?.let {
            locationManager.setIndoorPosition(
                IndoorPosition(
                    it.indoorPosition.locationId ?: -1,
                    it.indoorPosition.levelId ?: -1,
                    it.indoorPosition.userId ?: -1,
                    it.indoorPosition.time
                        ?: Date(0),
                    it.indoorPosition.gpsCoordinates?.run { GpsPosition(lat, lon) }
                        ?: GpsPosition.UNKNOWN,
                    it.indoorPosition.pixelCoordinates?.run { PixelPosition(x, y, maxDeviation) }
                        ?: PixelPosition.INVALID,
                    it.indoorPosition.floor,
                    it.isEmergency
                )
            )
        }
    }

    /**
     * Takes no lock. Disposing also cancels a pending restart timer, since that timer is stored in
     * the same field.
     */
    fun stopResolvingPositions() {
        AutoTagLogger.debug { "stopResolvingPositions" }
        selfPositionSubscription?.dispose()
    }

    private fun restartResolvingSelfPosition() {
        AutoTagLogger.debug { "restartResolvingSelfPosition" }
        synchronized(resolvingLock) {
            selfPositionSubscription?.dispose()
            // Example: an error at t=0 resubscribes at about t=3.25 s through
            // startResolvingSelfPosition, which then disposes this timer subscription.
            selfPositionSubscription = Observable.just(0)
                .delay(3250L, TimeUnit.MILLISECONDS, scheduler.computation2())
                .subscribe({
                    AutoTagLogger.debug { "restartResolvingSelfPosition: grace time passed, adding observer" }
                    startResolvingSelfPosition()
                }) {
                    // If the timer itself fails, another delayed restart is scheduled.
                    restartResolvingSelfPosition()
                    SilentCrashHandler(it)
                }
        }
    }

    /**
     * Log message supplier for stopping the resolving of the own position.
     */
    object LogStopResolving : () -> String {
        /**
         * As a () -> String, it can be passed wherever a lazy log message supplier of that type is
         * expected.
         */
        override fun invoke(): String = "stop resolving positions"
    }
}

/*
 * Keeps the current device location and map configuration as replaying Rx subjects. On
 * construction it subscribes to the injected config source, retrying while no API key exists, and
 * starts a timer that re-emits a stale last location with a refreshed time. Location listeners
 * feed locationSubject. removeListener unregisters a listener and drops it from the hash-keyed
 * map, and ListenerCleanupTask calls it.
 */
package positioning

import android.location.Location
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diff2.SchedulerProvider
import com.calterix.android.locator.LocationListener
import com.calterix.android.locator.LocationManager
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import app.ui.support.retryWithDelay
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LocationTracker(
    val intervalProvider: () -> Long,
) : KoinComponent {

    /**
     * Replays the latest location to new subscribers. The repost timer also writes to it.
     */
    val locationSubject = BehaviorSubject.create<Location>()
    var repostSubscription: Disposable? = null
    /**
     * Held weakly, so it does not keep the holder alive. ListenerCleanupTask reads it to find the
     * manager to unregister from.
     */
    var managerRef: WeakReference<LocationManagerHolder>? = null
    val configSubject = BehaviorSubject.create<MapConfig>()

    /**
     * Keyed by the listener's hashCode, the same key removeListener removes.
     */
    val listeners = ConcurrentHashMap<Int, LocationListener>()
    val configSource: MapConfigSource by inject()
    val schedulers: SchedulerProvider by inject()
    val disposables = CompositeDisposable()

    init {
        AutoTagLogger.verbose { "init" }
        disposables += configSource.observeConfigs()
            .onErrorResumeNext(Function<Throwable, Observable<MapConfig>> {
                if (it is GetCalterixApiKeyUseCase.NoApiKeyException) {
                    configSource.observeConfigs().retryWithDelay(
                        Int.MAX_VALUE,
                        10_000,
                        schedulers.computation2()
                    )
                } else {
                    Observable.error(it)
                }
            })
            .subscribe(configSubject::onNext, { SilentCrashHandler(it) })
        scheduleRepost()
    }

    // Re-emits the last known location with a refreshed timestamp whenever it is older than the interval.
    fun scheduleRepost() {
        AutoTagLogger.verbose { "initRepostLocationUpdates" }
        // Disposing the previous timer first keeps rescheduling from leaving two repost loops
        // running.
        repostSubscription?.dispose()
        val interval = intervalProvider()
        // On each tick the chain skips until a location exists and restarts itself if
        // intervalProvider changed. It reposts only when the location is at least interval old.
        repostSubscription = Observable.interval(interval, TimeUnit.MILLISECONDS, schedulers.computation2())
            .filter { locationSubject.hasValue() }
            .doOnNext { if (interval != intervalProvider()) scheduleRepost() }
            .map { locationSubject.value!! }
            .filter { System.currentTimeMillis() - it.time >= interval }
            .doOnNext {
                val previousDate = Date(it.time)
                // Example: interval 5000, location time 1000, now 20000 gives max(1000, 15000) =
                // 15000, so the location is exactly interval old and is reposted again on later
                // ticks.
                val postDate = Date(it.time.coerceAtLeast(System.currentTimeMillis() - interval))
                // This changes the same Location instance held by the subject before re-emitting
                // it, so earlier holders of that object see the new time.
                it.time = postDate.time
                AutoTagLogger.verbose(RepostLocationMessage(previousDate, postDate, it))
            }
            .subscribe(locationSubject::onNext, { SilentCrashHandler(it) })
    }

    fun removeListener(manager: LocationManager, listener: LocationListener?) {
        manager.removeUpdates(listener)
        // Must use the same key as insertion. A null listener maps to key 0.
        listeners.remove(listener.hashCode())
    }

    /**
     * Pairs a LocationManager with the API key and location id it belongs to. ListenerCleanupTask
     * destructures its third component.
     */
    data class LocationManagerHolder(
        val apiKey: String,
        val locationId: Int,
        val manager: LocationManager,
    )
}

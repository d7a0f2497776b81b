/*
 * Keeps a map of other users' latest positions, keyed by user id, and publishes it through a
 * BehaviorSubject to callers of getPositions and observePosition. The first subscriber triggers a
 * one-shot fetch of all last positions. After that, a live position stream and a periodic re-check
 * keep the map current. Every source goes through updatePosition, which drops the current user's
 * and outdated entries, evicts stale ones and copies the rest into each user's Location. Once the
 * subject has no observers, cancelUpdates clears these subscriptions and stops the connection
 * manager.
 */
package app.position

import android.location.Location
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.connection.ConnectionManager
import app.diff2.SchedulerProvider
import app.emergency2.EmergencyGateway
import app.model2.slTime
import app.provider.UserManager
import com.norvivex.connectiongateway.retrofit.map.dto.Position
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class PositionManager(
    internal val api: EmergencyGateway,
    private val userManager: UserManager,
    private val connectionManager: ConnectionManager,
    internal val schedulers: SchedulerProvider
) : PositionRepository {

    /**
     * Every emission is this same map instance, mutated in place under the subject's lock in
     * updatePosition, so subscribers see one shared live map rather than snapshots.
     */
    private val positionsSubject: BehaviorSubject<ConcurrentHashMap<Int, Position>> =
        BehaviorSubject.createDefault(ConcurrentHashMap())

    /**
     * Holds the fetch, interval and event subscriptions so that cancelUpdates can clear them
     * together.
     */
    internal val disposables = CompositeDisposable()

    override fun observePosition(userId: Int): Observable<Position> {
        initUpdates()

        // Completes as soon as the observed user's position turns stale
        val output = PublishSubject.create<Position>()

        // Flattens each map emission to the entries for this user; a stale entry refreshes the map
        // and then completes the returned stream.
        val upstream = positionsSubject
            .flatMapIterable { it.values }
            .filter { it.userId == userId }
            .doFinally { cancelUpdates() }
            .doOnNext {
                if (isStale(it)) {
                    updatePosition(it)
                    output.onComplete()
                }
            }
            .subscribeOn(schedulers.computation2())
            .subscribe(output::onNext, ErrorHandler)

        // Disposing or completing the returned stream also disposes the upstream subscription,
        // which lets its doFinally call cancelUpdates.
        return output.doFinally { upstream.dispose() }.observeOn(schedulers.mainThread())
    }

    /**
     * Fetches all last positions once over the first connection that returns a non-empty list,
     * applies each through updatePosition, then completes without emitting.
     */
    override fun stop(): Completable {
        AutoTagLogger.debug(UpdatePositionsTag)
        return api.connections()
            .switchMap { it.contactService.getLastPositionsAll() }
            .map { it.positions }
            .filter { it.isNotEmpty() }
            .subscribeOn(schedulers.io2())
            .observeOn(schedulers.computation2())
            .doOnNext { it.forEach { p -> updatePosition(p) } }
            .take(1L)
            .ignoreElements()
    }

    private fun initUpdates() {
        AutoTagLogger.debug { "initUpdates: positionsSubject.hasObservers() = ${positionsSubject.hasObservers()}" }
        // Sources are started only while nobody is observing the subject, so repeated calls from
        // active subscribers do not stack duplicate subscriptions.
        if (!positionsSubject.hasObservers()) {
            disposables += api.connections()
                .take(1L)
                .switchMap { it.contactService.getLastPositionsAll() }
                .subscribeOn(schedulers.io2())
                .observeOn(schedulers.computation2())
                .map { it.positions }
                .filter { it.isNotEmpty() }
                .doOnComplete {
                    // take(1) makes the fetch complete, so live event updates start only after the
                    // initial snapshot has been applied.
                    initEventUpdates()
                }
                .subscribe(
                    { it.forEach { p -> updatePosition(p) } },
                    { ErrorHandler(it) }
                )

            // First run after 5 seconds, then every 10 seconds; re-feeding known positions lets
            // updatePosition evict entries that have aged into staleness without new data.
            disposables += Observable.interval(5, 10, TimeUnit.SECONDS)
                .filter { positionsSubject.value!!.values.isNotEmpty() }
                .subscribeOn(schedulers.computation2())
                .subscribe(
                    { positionsSubject.value!!.values.forEach { p -> updatePosition(p) } },
                    { ErrorHandler(it) }
                )
        }
    }

    private fun initEventUpdates() {
        AutoTagLogger.debug(InitEventUpdatesTag)
        disposables += api.connections()
            .switchMap { it.fileStore.observePositions() }
            .doOnSubscribe { connectionManager.start() }
            .subscribe({ updatePosition(it) }, ErrorHandler)
    }

    override fun getPositions(): Observable<ConcurrentHashMap<Int, Position>> {
        initUpdates()
        return positionsSubject.doFinally { cancelUpdates() }.observeOn(schedulers.mainThread())
    }

    internal fun cancelUpdates() {
        AutoTagLogger.debug { "cancelUpdates: positionsSubject.hasObservers() = ${positionsSubject.hasObservers()}" }
        // Teardown happens only when the last observer has gone; otherwise remaining subscribers
        // keep the sources alive.
        if (!positionsSubject.hasObservers()) {
            disposables.clear()
            connectionManager.stop()
        }
    }

    private fun updatePosition(position: Position) {
        synchronized(positionsSubject) {
            // The current user's own position is never stored or published.
            if (position.userId == userManager.currentUser.userId) return

            val positionTime = position.createdAt?.time ?: 0L
            val knownPositionTime = positionsSubject.value!![position.userId]?.createdAt?.time ?: 0L
            // An incoming position older than the stored one is ignored; a missing createdAt
            // counts as time 0, so it never replaces a dated entry.
            if (knownPositionTime > positionTime) {
                AutoTagLogger.verbose { "updatePosition: for user: ${position.userId} skipped, old position is still viable : $position" }
                return
            }

            val positions = positionsSubject.value!!
            // A stale position removes the user's entry and clears their location instead of being
            // stored.
            if (isStale(position)) {
                positions.remove(position.userId)
                userManager.getUser(position.userId)?.location = null
                AutoTagLogger.verbose { "updatePosition: for user: ${position.userId} removedOldPosition : $position" }
            } else {
                positions[position.userId] = position
                AutoTagLogger.verbose { "updatePosition: for user: ${position.userId} : $position" }
                val user = userManager.getUser(position.userId)
                if (user != null && !user.serviceUser) {
                    // Service users get a map entry but no Location; floor, when present, goes
                    // into the extras Bundle as an Int.
                    user.location = Location("").apply {
                        latitude = position.lat
                        longitude = position.lon
                        position.createdAt?.let { time = it.time }
                        position.heading?.let { bearing = it.toFloat() }
                        position.speed?.let { speed = it.toFloat() }
                        position.floor?.let {
                            extras = (extras ?: Bundle()).apply {
                                putInt("floor", it.toInt())
                            }
                        }
                    }
                }
            }

            // Emitted after both removal and insertion, so observers always see the map's latest
            // state.
            positionsSubject.onNext(positions)
        }
    }

    // A position is stale once it is older than the user's SL interval plus a fixed grace period
    private fun isStale(position: Position): Boolean {
        val positionTime = position.createdAt?.time ?: return true
        val slTime = userManager.getUser(position.userId)?.slTime ?: return true
        // For example, slTime 60 gives 60000 + 40000 + 120000 = 220000 ms, so a position becomes
        // stale 220 seconds after its createdAt.
        val timeoutMillis = TimeUnit.SECONDS.toMillis(slTime.toLong()) + 40000L + TimeUnit.MINUTES.toMillis(2)
        return System.currentTimeMillis() - positionTime >= timeoutMillis
    }

    /**
     * Routes every subscription error to SilentCrashHandler.
     */
    private object ErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            SilentCrashHandler(throwable)
        }
    }

    object InitEventUpdatesTag : () -> String {
        override fun invoke(): String = "initEventUpdates"
    }

    object UpdatePositionsTag : () -> String {
        override fun invoke(): String = "updatePositions"
    }
}

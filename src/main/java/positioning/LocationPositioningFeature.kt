/*
 * Links the feature's lifecycle to a location stream. onInit fires the trigger and creates a
 * tracker. It then registers an observable that turns each distinct API key and location id pair
 * into a listener registration through AddListenerAction. After that it switches to the tracker's
 * location subject. onCleared must follow onInit: it disposes the tracker's subscriptions, removes
 * every recorded listener from the last manager and drops the tracker.
 */
package positioning

import android.content.Context
import app.analytics.AutoTagLogger
import app.callback.Trigger
import app.context.FeatureId
import app.di.MessageChannel
import app.context.NavScreen
import app.context.FeatureViewFactory
import app.location.IndoorLocationSource
import app.context.FeatureMenuItem
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Feeds positioning updates into the location source while the feature is enabled.
 */
class LocationPositioningFeature: NavScreen, PositioningContract, KoinComponent {
    override val id: FeatureId get() = FeatureId.CalterixPositioning
    override fun canNavigate(context: Context): Boolean = true
    /**
     * No host, items, menu entries or events are offered; only onInit and onCleared do work.
     */
    override fun getHost(): MessageChannel? = null
    override fun <T> createItems(args: T): List<FeatureViewFactory<T>>? = null
    override fun getNavEntry(): FeatureMenuItem? = null
    override fun getNavEntries(args: Any?): List<FeatureMenuItem>? = null
    override fun getEvents(): Collection<Event>? = null

    /**
     * The injections are lazy, so the source and trigger are resolved on their first use.
     */
    private val locationSourceLazy = inject<IndoorLocationSource>()
    private val triggerLazy = inject<Trigger>()

    private val locationSource by locationSourceLazy
    private val trigger by triggerLazy

    /**
     * This is non-null only between onInit and onCleared.
     */
    var tracker: LocationTracker? = null

    override fun onInit(context: Context) {
        AutoTagLogger.debug { "enable" }
        trigger.invoke()

        // The interval is the source's last update time plus 40000, for example 1000 gives 41000.
        tracker = LocationTracker(
            intervalProvider = { locationSource.lastUpdateTime + 40000L },
        )

        locationSource.addLocationObserver(
            tracker!!.let { source ->
                AutoTagLogger.verbose(GetLocationUpdatesLog)
                // One listener instance serves every key change; AddListenerAction moves it
                // between managers.
                val listener = CalterixLocationListener(source)
                // distinctUntilChanged drops repeated pairs, so the listener is re-registered only
                // when the key or id changes. switchMap then replaces the previous location stream
                // with a fresh one.
                source.configSubject
                    .map(ApiKeyIdMapper::invoke)
                    .distinctUntilChanged()
                    .observeOn(source.schedulers.computation2())
                    .doOnNext(AddListenerAction(source, listener, context)::invoke)
                    .switchMap(SourceSwitchAction(source)::invoke)
                    .doFinally(ListenerCleanupTask(source, listener, 0))
            }
        )
    }

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        locationSource.addLocationObserver(null)

        tracker?.let {
            it.repostSubscription?.dispose()
            it.configSource.clear()
            it.disposables.dispose()

            // Removal happens only if the weakly held holder is still reachable.
            it.managerRef?.get()?.apply {
                it.listeners.values.forEach { listener ->
                    it.removeListener(manager, listener)
                }
            }
            // Clearing the reference makes the next AddListenerAction build a new manager rather
            // than reuse this one.
            it.managerRef?.clear()
        }
        tracker = null
    }
}

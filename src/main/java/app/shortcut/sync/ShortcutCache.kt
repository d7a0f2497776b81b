/*
 * Keeps a live set of active shortcuts and emits it as a list. Single entries come from the
 * repository's change stream. Further entries are built from feature status events that pass a
 * filter, flattened, and given their stored state. Each entry updates a map keyed by groupId, and
 * after a 250 ms pause the map's values are emitted.
 */
package app.shortcut.sync

import analytics.AnalyticsTracker
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.context.IntEventSource
import app.diff2.SchedulerProvider
import app.features.FeatureManager
import app.statusmessage.StatusMessageFeature
import app.ranking.SortableEntry
import app.feature.FeatureContainerOut
import features.mytassta.MyTasstaFeature
import features.mytassta.UserListSource
import features.mytassta.UserSelectionSource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import ui.banner.EventBanner
import io.reactivex.Observable

class ShortcutCache(val repository: ShortcutStore2, val featureStore: FeatureManager, val analytics: AnalyticsTracker, val scheduler: SchedulerProvider) {
    /**
     * Holds only active entries, one per groupId; the concurrent map lets doOnNext writes and the
     * debounced reads run on different threads.
     */
    val cache = ConcurrentHashMap<Int, SortableEntry>()

    fun observeShortcuts(): Observable<List<SortableEntry>> {
        val cacheChanges = repository.observeChanges()

        val featureEvents = featureStore.observeStatus().filter(::getFeatureFilter)

        val rebuilds = featureEvents.map(::shortcutByFeature)

        // Flattening each rebuilt list into single entries lets both sources share one element
        // type in the merge.
        val merged = Observable.merge(cacheChanges, rebuilds.concatMapIterable<SortableEntry>(ListPassthrough))
        // every change updates the cache; the whole cache is emitted once changes settle
        return merged
                .doOnNext(::updateCache)
                .debounce(250, TimeUnit.MILLISECONDS)
                .map {
                    // Copies the values into a new list, so later cache writes do not change an
                    // emitted list.
                    cache.values.toList()
                }
                .subscribeOn(scheduler.computation2())
    }

    /**
     * Decides which feature status events produce shortcuts: MyNorvivex never, status messages
     * always, selection and list sources only while enabled, others only with a visible nav entry.
     */
    private fun getFeatureFilter(container: FeatureContainerOut): Boolean {
        val feature = container.instance
        // Both the container's flag and the feature manager must report the feature as enabled.
        val enabled = container.enabled && featureStore.isFeatureEnabled(feature::class.java)
        return when (feature) {
            is MyTasstaFeature -> false
            is StatusMessageFeature -> true
            // custom shortcut sources are only offered while their feature is enabled
            is UserSelectionSource, is UserListSource -> enabled
            else -> feature.navEntry != null && !feature.navEntry!!.isHiddenByDefault
        }
    }

    private fun shortcutByFeature(container: FeatureContainerOut): List<SortableEntry> {
        val feature = container.instance
        val shortcuts: Iterable<SortableEntry> = when (feature) {
            is UserSelectionSource -> {
                AutoTagLogger.verbose { "shortcutByFeature custom f=${feature::class.java.simpleName} e=${container.enabled}" }
                listOf(feature.getSelectedUser())
            }
            is UserListSource -> {
                AutoTagLogger.verbose { "shortcutByFeature multi custom f=${feature::class.java.simpleName}" }
                feature.getUsers()
            }
            else -> {
                AutoTagLogger.verbose { "shortcutByFeature f=${feature::class.java.simpleName}" }
                // If the nav entry is null, the exception propagates out of map and ends the
                // observeShortcuts stream.
                val navEntry = feature.navEntry ?: throw IllegalStateException("Drawer action can't be null!")
                // Features that are not IntEventSource get an empty counter stream.
                val counter = (feature as? IntEventSource)?.observeCount() ?: Observable.empty<Int>()
                val banner: SortableEntry = EventBanner(navEntry.title, navEntry.icon, counter, { analytics.openScreen(feature::class.java.canonicalName, Bundle()) })
                // The banner's active flag follows the container's enabled flag, so disabling a
                // feature removes its banner from the cache in updateCache.
                banner.active = container.enabled
                listOf(banner)
            }
        }
        // Each entry is replaced by what the repository returns for its groupId, which merges in
        // any stored state.
        return shortcuts.map { repository.applyStoredState(it.groupId, it) }
    }

    /**
     * A later active entry with the same groupId overwrites an earlier one; an inactive entry
     * deletes that key, and nothing happens if the key is absent.
     */
    private fun updateCache(shortcut: SortableEntry) {
        if (shortcut.active)
            cache[shortcut.groupId] = shortcut
        else
            cache.remove(shortcut.groupId)
    }
}

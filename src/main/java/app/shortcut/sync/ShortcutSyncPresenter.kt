/*
 * Keeps two live shortcut lists in step with stored state: every shortcut from the cache, and the
 * shortlisted entries merged with feature and status-message entries. start() subscribes to the
 * cache and to a combineLatest of the three sources at once, then waits for the connection to
 * report Synchronised before watching remote config sync. A failed sync shows a toast; a sync
 * needing a refresh empties the cache and both lists and subscribes again. setShortcutEnabled and
 * setPosition send preset and status-message shortcuts to their own stores and save the rest
 * through the cache's repository.
 */
package app.shortcut.sync

import android.widget.Toast
import app.alert.AlertStore
import app.analytics.AutoTagLogger
import com.norvivex.flex.novatek.R
import config.RemoteConfigSync
import connection.ConnectionApi
import app.di.AppComponentHolder
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import app.diff2.SchedulerProvider
import app.ranking.SortableEntry
import app.shortcuts2.StatusMessageDao
import app.shortcut.StatusMessageShortcutPresenter
import app.ui.support.showToastRes
import shortcut.preset.CommunicationPresetShortcutPresenter

class ShortcutSyncPresenter(
    private val syncState: ConnectionApi,
    private val configSync: RemoteConfigSync,
    private val shortcutStore: ShortcutCache,
    private val featureStore: AlertStore,
    private val individualStore: StatusMessageDao,
    private val schedulers: SchedulerProvider
): ShortcutStore
{
    // Starts empty so observeShortcuts emits at once; the merge ignores it until a non-empty list
    // arrives.
    private val allShortcuts = BehaviorSubject.createDefault(emptyList<SortableEntry>())
    // Created with a default, so its value is never null; that lets setShortcutEnabled read it
    // with !!.
    private val selectedShortcuts = BehaviorSubject.createDefault(emptyList<SortableEntry>())
    // Holds only the config-sync subscription, which clear() ends but resetState leaves running.
    private val startSubscription = CompositeDisposable()
    // Holds the cache and merge subscriptions; resetState disposes them so subscribeToUpdates can
    // add fresh ones without leaving the old ones active.
    private val updateSubscriptions = CompositeDisposable()

    // Applies VisibleShortcutFilter to every list and delivers the results on the main thread.
    override fun observeShortcuts(): Observable<List<SortableEntry>> =
        allShortcuts
            .map(VisibleShortcutFilter)
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())

    override fun observeDrawerShortcuts(): Observable<List<SortableEntry>> =
        selectedShortcuts
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())

    // Empties the cache and lists and ends update subscriptions, then stops config-sync watching;
    // start() sets everything up again.
    override fun clear()
    {
        resetState()
        startSubscription.clear()
    }

    override fun start()
    {
        AutoTagLogger.debug(StartLabel)

        // Cache and merge subscriptions begin right away, without waiting for the connection.
        subscribeToUpdates()

        // Config sync is only observed once the connection has been synchronised.
        startSubscription += configSync
            .observeState()
            .delaySubscription(
                syncState
                    .observeStates()
                    .filter(SynchronisedStateFilter)
                    .take(1))
            .subscribe(
                {
                    AutoTagLogger.debug(
                        ConfigSyncStatusLog(it))

                    // A failed sync only shows a toast; the lists are left as they are.
                    if (!it.success)
                    {
                        AppComponentHolder
                            .context
                            .showToastRes(
                                R.string.mytassta_server_sync_failed,
                                Toast.LENGTH_LONG)
                    }
                    if (it.refreshRequired)
                    {
                        // resetState has to run first, because it clears updateSubscriptions and
                        // would otherwise dispose the subscriptions just added.
                        resetState()
                        subscribeToUpdates()
                    }
                },
                StartErrorHandler)
    }

    private fun resetState()
    {
        AutoTagLogger.debug(ClearUpdatesLabel)

        shortcutStore.cache.clear()
        // Empty lists make observers drop stale shortcuts before new data arrives.
        allShortcuts.onNext(emptyList())
        selectedShortcuts.onNext(emptyList())
        updateSubscriptions.clear()
    }

    private fun subscribeToUpdates()
    {
        AutoTagLogger.debug(SubscribeLabel)

        // Forwards each cache list into allShortcuts; an error ends this subscription and is
        // reported silently.
        updateSubscriptions += shortcutStore
            .observeShortcuts()
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(AllShortcutsForwarder(
                allShortcuts),
                       SubscribeErrorHandler)

        // Emits only once allShortcuts is non-empty and both stores have emitted, then merges
        // again whenever any of the three changes, keeping active, visible entries in
        // ValueComparator order.
        updateSubscriptions += Observable
            .combineLatest(
                allShortcuts.filter(
                    NonEmptyListFilter),
                featureStore.observeAll(),
                individualStore.observeMessages(),
                ShortcutMerger(ShortlistedFilter))
            .subscribeOn(schedulers.computation())
            .observeOn(schedulers.mainThread())
            .subscribe(SelectedShortcutsForwarder(
                selectedShortcuts),
                       CombineErrorHandler)
    }

    override fun setShortcutEnabled(enabled: Boolean,
                                    shortcut: SortableEntry)
    {
        shortcut.visible = enabled
        // An enabled shortcut goes after the current shortlist: with 3 selected its rank becomes
        // 4; a disabled one gets -1.
        shortcut.rank =
            if (enabled)
            {
                val shortlisted = selectedShortcuts.value!!
                shortlisted.size + 1
            }
            else -1

        // Preset and status-message shortcuts are only changed in memory here; every other
        // shortcut is saved through the repository.
        if (shortcut !is CommunicationPresetShortcutPresenter && shortcut !is StatusMessageShortcutPresenter)
            shortcutStore.repository.addOrUpdate(shortcut)
    }

    override fun setPosition(position: Int,
                             shortcut: SortableEntry)
    {
        // Preset and status-message shortcuts hand their id and the new position to their own
        // store; the !! calls throw if that id is null.
        if (shortcut is CommunicationPresetShortcutPresenter)
            featureStore.getCount(
                shortcut.preset.id!!,
                position)
        else if (shortcut is StatusMessageShortcutPresenter)
            individualStore.countByIdAndType(
                shortcut.entity.id!!,
                position)
        else
        {
            // Any other shortcut takes the position directly as its rank and is saved.
            shortcut.rank = position
            shortcutStore.repository.addOrUpdate(shortcut)
        }
    }
}

/*
 * Drives the call-history list. It loads pages from the history loader into a lazily built
 * adapter, limited by a per-user capacity, and tracks the selected entry shown in an optional
 * action sheet. The updateRequired flag links the steps: deletions and failed loads set it, a
 * forced load with it set empties the adapter and asks for all items, and a Success result clears
 * it. Subscriptions live in two CompositeDisposables, and disposeLoading clears them and releases
 * the action sheet.
 */
package app.history

import app.ambient.CallEvent
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.context.ActionBarController
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import io.reactivex.disposables.CompositeDisposable
import app.history.ui.HistoryListView
import app.history2.CallFilterModel
import app.history2.HistoryAdapter
import app.model2.getAudioAvailable
import app.provider.UserManager
import app.util.ViewPresenter
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.norvivex.flex.features.history_list.dto.HistoryEntry
import com.norvivex.flex.features.history_list.repository.model.ResultState
import com.norvivex.flex.novatek.R
import io.reactivex.android.schedulers.AndroidSchedulers
import history.HistoryManager
import history.PendingCall
import history2.HistoryView

class HistoryViewModel(

    val historyManager: HistoryManager,

    private val historyLoader: HistoryView,

    val userManager: UserManager,

    private val uajFeatureHelper: FeatureHelper2<CallEvent>,

    channelAccessCheck: (channelId: Int) -> Boolean,

    resourceStringProvider: (resId: Int) -> String,

    userNameProvider: (userId: Int) -> String?,

    cacheDirectory: String?
) : ViewPresenter<HistoryListView>() {

    /**
     * Built on first access. Its duration provider reads the current user's audio availability on
     * every call and scales it by 1000, so a result of 5 becomes 5000.
     */
    val adapter by lazy {
        HistoryAdapter(AppComponentHolder.context, this, { userManager.currentUser.getAudioAvailable(86340) * 1000L }, channelAccessCheck, resourceStringProvider, userNameProvider, cacheDirectory)
    }

    /**
     * Null until OnLoadedAction sets it for an active activity, and null again after
     * disposeLoading, so every use goes through safe calls.
     */
    var actionSheet: ActionBarController? = null

    /**
     * Set by deletions, by Error and unknown load results, and by pending-call actions, then
     * cleared by Success. While it is set, the next load asks for all items and clears allEntries
     * on subscribe.
     */
    var updateRequired = false

    var selectedEntry: HistoryEntry? = null
    /**
     * Fed by publishPosition; a PublishSubject delivers only to observers subscribed at the time
     * of emission.
     */
    val positionSubject = PublishSubject.create<Int>()
    val capacitySubject = PublishSubject.create<Int>()
    /**
     * Emits true after every load result, including partial Loading results.
     */
    val refreshSubject = PublishSubject.create<Boolean>()
    var cacheDisposable = CompositeDisposable()
    /**
     * Holds at most the latest load, because loadItems clears it before adding a new one.
     */
    var loadDisposable = CompositeDisposable()

    var capacity: Int

    init {
        // Starts from the current user's stored maximum list length; CapacityInputLambda may later
        // replace it.
        capacity = userManager.currentUser.maxListLength
    }

    /**
     * Does nothing unless the adapter has no unfiltered items or the caller forces a load.
     */
    fun loadItems(view: HistoryListView, forceLoadAll: Boolean) {
        Logger2.debug(TAG, "loadItems: forced: $forceLoadAll")

        if (adapter.unfilteredItemCount == 0 || forceLoadAll) {
            // A full load is asked for when nothing is loaded yet or a refresh is pending. For
            // example, 40 items loaded, forced, with updateRequired false gives loadAllItems
            // false, and 40 is passed to createPager.
            val loadAllItems = adapter.unfilteredItemCount == 0 || updateRequired
            Logger2.debug(TAG, "loadItems: loadAllItems: $loadAllItems (getUnfilteredItemCount(): ${adapter.unfilteredItemCount}, updateRequired: $updateRequired)")

            // Zero capacity skips the loader entirely: the adapter merges an empty list and the
            // user is told why.
            if (capacity == 0) {
                adapter.mergeNewEntries(emptyList(), 0)
                view.notifyUser(R.string.t_history_zero_capacity)
                view.setRefreshing(false)
            } else {
                // Disposes any load still running, so its late results no longer reach the
                // adapter.
                loadDisposable.clear()
                loadDisposable.add(
                        historyLoader.createPager(loadAllItems, capacity, adapter.unfilteredItemCount)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe {
                                    // Runs on subscription, before any result arrives, so a
                                    // pending refresh starts from an empty list instead of merging
                                    // into stale entries.
                                    if (updateRequired) {
                                        // Locks the list so the clear does not interleave with
                                        // other code that synchronizes on allEntries.
                                        synchronized(adapter.allEntries) {
                                            adapter.allEntries.clear()
                                        }
                                    }
                                    view.setRefreshing(true)
                                }
                                .subscribe({ state ->
                                    when (state) {
                                        is ResultState.Success -> {
                                            Logger2.debug(TAG, "loadItems.subscribe: ${state.javaClass.simpleName}: ${state.data.size}")
                                            // Only Success finishes a load cleanly: it merges,
                                            // stops the spinner and clears updateRequired.
                                            adapter.mergeNewEntries(state.data, capacity)
                                            view.setRefreshing(false)
                                            updateRequired = false
                                        }
                                        is ResultState.Loading -> {
                                            Logger2.debug(TAG, "loadItems.subscribe: ${state.javaClass.simpleName}: ${state.data?.size}")
                                            // Partial data is merged as it arrives, and the
                                            // spinner keeps running.
                                            state.data?.let { adapter.mergeNewEntries(it, capacity) }
                                        }
                                        is ResultState.Error -> {
                                            Logger2.debug(TAG, "loadItems.subscribe: ${state.javaClass.simpleName}: ${state.lastData?.size}, Ex: ${state.throwable.message}")
                                            // Keeps the last known data visible, then flags a
                                            // refresh so the next load starts over.
                                            state.lastData?.let { adapter.mergeNewEntries(it, capacity) }
                                            view.notifyUser(R.string.t_history_unable_to_load)
                                            view.setRefreshing(false)
                                            updateRequired = true
                                        }
                                        else -> {
                                            // Any other state stops the spinner and flags a
                                            // refresh without touching the adapter.
                                            view.setRefreshing(false)
                                            updateRequired = true
                                        }
                                    }
                                    // While the missed-calls filter is active, journal entries are
                                    // marked read after each result.
                                    if (adapter.filter.filterMode == CallFilterModel.CallFilter.MISSED) {
                                        markAllUajEntriesAsRead()
                                    }
                                    refreshSubject.onNext(true)
                                }, LoadErrorHandler(view))
                )
            }
        }
    }

    /**
     * Deletes the given entries from the journal and hands the whole list to the loader. An empty
     * list returns at once and leaves updateRequired untouched.
     */
    fun processEntries(entries: List<HistoryEntry>) {
        if (entries.isEmpty()) {
            return
        }

        updateRequired = true

        for (entry in entries) {
            val journalId = entry.journalId?.toInt()
            // Entries without a journal id skip the journal step but are still passed to
            // showEntries.
            if (journalId != null) {
                // Runs only if the feature helper supplies a CallEvent; the view removal and the
                // presenter delete use the same id.
                uajFeatureHelper.useFeature { callEvent ->
                    callEvent.journalPresenter?.let { it.journalView.removeEntry(journalId) }
                    callEvent.journalPresenter?.deleteEntry(journalId)
                }
            }
        }

        historyLoader.showEntries(entries)
    }

    /**
     * Unmarks and redraws the selected entry, but leaves it in selectedEntry, then closes the
     * sheet.
     */
    fun clearSelection() {
        selectedEntry?.let { entry ->
            entry.selected = false
            adapter.refreshEntry(entry)
        }

        actionSheet?.close()
    }

    fun markAllUajEntriesAsRead() {
        AutoTagLogger.debug { "markAllUajEntriesAsRead" }

        uajFeatureHelper.useFeature { callEvent ->
            callEvent.journalPresenter?.markAllAsRead()
        }
    }

    /**
     * Passes the negation of forceLoadAll to drainDeletedEntries and deletes whatever it returns;
     * an empty result changes nothing.
     */
    fun loadFilteredEntries(forceLoadAll: Boolean) {
        processEntries(adapter.drainDeletedEntries(!forceLoadAll))
    }

    /**
     * Stops both subscriptions and drops the sheet; OnLoadedAction creates a new one the next time
     * it runs.
     */
    fun disposeLoading() {
        loadDisposable.clear()
        cacheDisposable.clear()
        actionSheet?.clearActions()
        actionSheet?.release()
        actionSheet = null
    }

    fun onEntryClicked(entry: HistoryEntry) {
        AutoTagLogger.debug { "showCallActions" }
        selectedEntry = entry

        val callerId = entry.caller.id
        val receiverId = entry.receiver.id
        val currentUserId = userManager.currentUser.userId
        // Picks the other party of the call: the receiver if it is non-zero and not the current
        // user, otherwise such a caller, otherwise null. For example, caller 7 and receiver equal
        // to current user 3 gives 7; both ids zero gives null.
        val userId = if (receiverId != 0 && receiverId != currentUserId) receiverId else if (callerId != 0 && callerId != currentUserId) callerId else null

        // Old actions are cleared even when no other party is found, so the sheet is then shown
        // empty.
        actionSheet?.clearActions()

        if (userId != null) {
            if (actionSheet?.isHidden() == true) {
                actionSheet?.show()
            }
            // An unknown user adds no action.
            userManager.getUser(userId)?.let { user ->
                if (user.online && entry.playable == null) {
                    actionSheet?.addAction(PendingCall(user) {
                        processEntries(listOf(entry))
                        updateRequired = true
                    }, user.getName())
                } else {
                    actionSheet?.addAction(PendingCall(user) {
                    }, user.getName())
                }
            }
        } else {
            actionSheet?.show()
        }
    }

    fun publishPosition(position: Int) {
        // Emits synchronously on the caller's thread.
        positionSubject.onNext(position)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        private const val TAG = "p"
    }
}

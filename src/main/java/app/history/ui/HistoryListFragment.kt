/*
 * Shows the call history in a RecyclerView and passes all session work to featureStore.useFeature
 * as small action objects. The view binding lives from onCreateView to onDestroyView, and
 * callbacks that can arrive later check it for null. onResume posts OnLoadedAction and subscribes
 * to the session's streams, each ended by untilDetached, while onPause stops loading. The options
 * menu cycles the adapter's call filter and shows it through the item's icon level and title.
 * PrepareMenuAction can force the missed filter from the toMissedCalls argument. Deletions show a
 * snackbar whose cancel action restores an entry and whose other dismissals reload filtered
 * entries.
 */
package app.history.ui

import app.drawer2.EnableFlagAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.norvivex.flex.app.main.IFragmentPopper
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.HistoryListBinding
import com.norvivex.flex.novatek.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.context.FeatureHelper2
import history.HistoryFeature
import app.history2.CallFilterModel
import app.history2.HistoryAdapter
import app.history2.LwpSwipeCallback as HistorySwipeCallback
import app.history.CapacityInputLambda
import app.history.ErrorHandlerLambda
import app.history.HistoryReloadHandler
import app.history.MaxListLengthLambda
import app.history.NotifyUserRef
import app.history.OnBooleanTrueLambda
import app.history.OnLoadedAction
import app.history.PrepareOptionsMenuTag
import app.history.ShowDeleteSnackbarRef
import app.history.ThrowableLogger
import app.history.ThrowableReporter
import app.analytics.AutoTagLogger
import app.ptt3.KirisunKeyReceiver
import app.util.MainThread
import java.util.concurrent.TimeUnit

class HistoryListFragment : BaseFragment(), HistoryListView {

    companion object {
        const val DEFAULT_FILTER = 0
    }

    /**
     * Every session action in this class is handed to useFeature as a lambda that takes the
     * HistoryFeature.
     */
    val featureStore = FeatureHelper2(HistoryFeature::class.java)

    /**
     * Non-null only between onCreateView and onDestroyView; methods reached from the streams use
     * binding?. so that they do nothing once the view is gone.
     */
    private var binding: HistoryListBinding? = null
    /**
     * Kept across view recreation. When it is null, onOptionsItemSelected sees no current filter
     * and picks GROUP.
     */
    private var adapter: HistoryAdapter? = null
    /**
     * Built once by showDeletedSnackbar and reused afterwards; onResume dismisses it if it is
     * still shown.
     */
    var snackbar: Snackbar? = null
    private var popper: IFragmentPopper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement IFragmentPopper, or this cast throws.
        popper = activity as IFragmentPopper
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HistoryListBinding.inflate(inflater, container, false)

        binding!!.swipeRefreshLayout.setOnRefreshListener(RefreshListener(this))

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)

        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaching the adapter before teardown means the adapter, which the fragment keeps in its
        // field, no longer holds on to the destroyed list.
        binding!!.historyList.adapter = null

        super.onDestroyView()

        // From here on, the binding-dependent methods see null and skip their work.
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AutoTagLogger.debug(OptionsItemSelectedTag)

        // The session is reset on every item selection, before the item id is checked.
        featureStore.useFeature(ResetFeatureAction)

        var result = true

        when (item.itemId) {
            R.id.action_show_all -> {
                // This is null when no adapter is set; the else branch below then chooses GROUP.
                val currentFilter = adapter?.filter?.currentFilter

                // Cycles GROUP -> INDIVIDUAL -> MISSED -> GROUP
                val newFilter = when (currentFilter) {
                    CallFilterModel.CallFilter.GROUP -> CallFilterModel.CallFilter.INDIVIDUAL
                    CallFilterModel.CallFilter.INDIVIDUAL -> CallFilterModel.CallFilter.MISSED
                    else -> CallFilterModel.CallFilter.GROUP
                }

                // Entering MISSED also runs MissedCallsFeatureAction on the session.
                if (newFilter == CallFilterModel.CallFilter.MISSED) {
                    featureStore.useFeature(MissedCallsFeatureAction)
                }

                adapter?.filter?.filter(newFilter.name)

                // The icon level follows the enum ordinal. PrepareMenuAction sets the level again
                // when the menu is rebuilt.
                item.icon?.let { icon ->
                    icon.level = newFilter.ordinal
                }

                // Uses the same mapping as PrepareMenuAction, so both paths give the item the same
                // label.
                item.setTitle(when (newFilter) {
                    CallFilterModel.CallFilter.INDIVIDUAL -> R.string.action_history_hide_group_calls
                    CallFilterModel.CallFilter.MISSED -> R.string.action_history_missed_calls
                    else -> R.string.action_history_show_group_calls
                })
            }

            else -> {
                // Returning false passes other items on to the default menu handling.
                result = false
            }
        }

        return result
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_history, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared, so the item's icon and title follow the adapter's
        // current filter.
        featureStore.useFeature(PrepareMenuAction(menu, this))
    }

    override fun onPause() {
        featureStore.useFeature { feature ->
            feature.manager.getSession().apply {
                // Stops any load that is still running while the fragment is paused.
                disposeLoading()

                attach(this@HistoryListFragment)
            }
        }

        super.onPause()
    }

    override fun onResume() {
        // A missing argument or missing arguments count as false.
        val toMissedCalls = arguments?.getBoolean("toMissedCalls", false) ?: false

        featureStore.useFeature { feature ->
            snackbar?.let {
                if (it.isShown)
                    it.dismiss()
            }

            if (toMissedCalls) {
                EnableFlagAction(feature)
            }

            feature.manager.getSession().apply {
                // Posted, so OnLoadedAction runs with this session after the current main-thread
                // work.
                MainThread.post(OnLoadedAction(this@HistoryListFragment, this))

                // Each stream is cut off by untilDetached(this) when the fragment detaches, and is
                // also added to the session's disposable.
                disposable.add(positionSubject
                        .compose(untilDetached(this@HistoryListFragment))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(NotifyUserRef(this@HistoryListFragment), ThrowableLogger))

                // Capacity events show the delete snackbar on the main thread. Errors from this
                // stream go to ThrowableReporter rather than ThrowableLogger.
                disposable.add(capacitySubject
                        .compose(untilDetached(this@HistoryListFragment))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ShowDeleteSnackbarRef(this@HistoryListFragment), ThrowableReporter))

                // switchMap drops the previous MaxListLengthLambda stream on each user change.
                // distinctUntilChanged passes only values that differ from the last one, so 50,
                // 50, 80 reaches CapacityInputLambda as 50 and 80.
                disposable.add(userManager.observeChanges()
                        .compose(untilDetached(this@HistoryListFragment))
                        .switchMap(MaxListLengthLambda(this@HistoryListFragment))
                        .distinctUntilChanged()
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(CapacityInputLambda(this, this@HistoryListFragment), ErrorHandlerLambda))

                // Debounce keeps only the last event of a burst. For example, events at 0, 200 and
                // 400 ms give a single event at 900 ms.
                disposable.add(refreshSubject
                        .compose(untilDetached(this@HistoryListFragment))
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(OnBooleanTrueLambda(this@HistoryListFragment)))
            }
        }

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.historyList.apply {
            // scrollToTop casts this manager to LinearLayoutManager to read the first visible
            // position.
            layoutManager = LinearLayoutManager(activity)

            addItemDecoration(DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
            ))
        }
    }

    override fun showDeletedSnackbar(messageRes: Int) {
        // Only the first call builds the snackbar. Later calls show it again with its first
        // message and ignore the new messageRes.
        binding?.let { binding ->
            if (snackbar == null) {
                // A messageRes of 0 falls back to the default deleted-entry text.
                snackbar = Snackbar.make(
                        binding.swipeRefreshLayout,
                        if (messageRes == 0) R.string.t_history_entry_deleted else messageRes,
                        Snackbar.LENGTH_INDEFINITE
                )
                        .apply {
                            // This overrides the indefinite length given to make, so the bar times
                            // out after 5000 ms.
                            setDuration(5000)
                            // The cancel click also dismisses the bar with DISMISS_EVENT_ACTION,
                            // which the callback below ignores.
                            setAction(android.R.string.cancel) { featureStore.useFeature(UndoDeleteAction) }
                            addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                                    // A swipe or timeout reloads with loadFilteredEntries(false).
                                    // Manual and all other dismissals, such as the one in
                                    // onResume, reload with loadFilteredEntries(true).
                                    when (event) {
                                        Snackbar.Callback.DISMISS_EVENT_SWIPE,
                                        Snackbar.Callback.DISMISS_EVENT_TIMEOUT ->
                                            featureStore.useFeature(ClearMissedFilterAction)
                                        // The undo action is handled by its own click listener
                                        Snackbar.Callback.DISMISS_EVENT_ACTION -> Unit
                                        else ->
                                            featureStore.useFeature(SetMissedFilterAction)
                                    }
                                }
                            })
                        }
            }

            // Called for both new and reused snackbars.
            snackbar?.show()
        }
    }

    override fun setHistoryAdapter(adapter: HistoryAdapter?) {
        // Stored even when there is no view, so getAdapter and the menu code still see it.
        this.adapter = adapter

        binding?.let { binding ->
            binding.historyList.adapter = adapter

            adapter?.let {
                // Each non-null adapter attaches a new ItemTouchHelper with the swipe callback to
                // the list.
                ItemTouchHelper(HistorySwipeCallback(it)).attachToRecyclerView(binding.historyList)
            }
        }
    }

    override fun getAdapter() = adapter

    override fun setRefreshing(refreshing: Boolean) {
        if (binding != null) {
            // Posted so that the spinner is changed on the main thread.
            MainThread.post {
                binding!!.swipeRefreshLayout.isRefreshing = refreshing
            }
        }
    }

    override fun getAppCompatActivity(): AppCompatActivity? {
        val activity = this.activity

        // Returns null while detached or when the host is not an AppCompatActivity.
        return if (activity is AppCompatActivity) activity else null
    }

    override fun showToast(messageRes: Int) {
        // ToastMessageAction checks the context and messageRes only when it runs on the main
        // thread.
        MainThread.post(ToastMessageAction(this, messageRes))
    }

    override fun scrollToTop() {
        MainThread.post {
            // A refresh after the view is gone (the streams outlive it) scrolls nothing.
            val list = binding?.historyList ?: return@post
            // Far down the list: jump instead of a long smooth scroll
            if ((list.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0 > 25) {
                list.scrollToPosition(0)
            }
            else {
                list.smoothScrollToPosition(0)
            }
        }
    }


    /**
     * Resets the session; run at the start of every options-item selection.
     */
    object ResetFeatureAction : (HistoryFeature) -> Unit {
        override fun invoke(feature: HistoryFeature) {
            feature.manager.getSession().reset()
        }
    }

    /**
     * Sets up the show-all item when the menu is prepared, and forces the missed filter when that
     * is requested.
     */
    class PrepareMenuAction(private val menu: Menu, private val fragment: HistoryListFragment) : (HistoryFeature) -> Unit {
        override fun invoke(feature: HistoryFeature) {
            feature.manager.getSession().apply {
                // KirisunKeyReceiver.isSupported is never consumed, so while it is true every
                // prepare forces MISSED.
                val toMissedCalls = fragment.arguments?.getBoolean("toMissedCalls", false) == true
                        || KirisunKeyReceiver.isSupported

                AutoTagLogger.debug(PrepareOptionsMenuTag)

                val actionShowAll = menu.findItem(R.id.action_show_all)
                // Read before any filtering below; the title uses it only when toMissedCalls is
                // false.
                val currentFilter = adapter.filter.currentFilter
                var missedCallsApplied = false

                // The entries are marked read and the missed filter is applied only when both the
                // item and its icon exist, so only then is the argument consumed.
                actionShowAll?.icon?.let { icon ->
                    icon.level = if (toMissedCalls) {
                        markAllEntriesAsRead()

                        adapter.filter.filter(CallFilterModel.CallFilter.MISSED.name)

                        missedCallsApplied = true

                        2
                    }
                    else {
                        currentFilter.ordinal
                    }
                }

                actionShowAll?.setTitle(if (toMissedCalls) {
                    R.string.action_history_missed_calls
                }
                else {
                    when (currentFilter) {
                        CallFilterModel.CallFilter.INDIVIDUAL -> R.string.action_history_hide_group_calls
                        CallFilterModel.CallFilter.MISSED -> R.string.action_history_missed_calls
                        else -> R.string.action_history_show_group_calls
                    }
                })

                // The request to open missed calls is consumed once it has been applied
                if (missedCallsApplied)
                    fragment.arguments?.remove("toMissedCalls")
            }
        }
    }

    object MissedCallsFeatureAction : (HistoryFeature) -> Unit {
        override fun invoke(feature: HistoryFeature) {
            // Run by onOptionsItemSelected when the cycle reaches MISSED.
            feature.manager.getSession().markAllUajEntriesAsRead()
        }
    }

    /**
     * Reloads filtered entries now and, one second later, runs HistoryReloadHandler with the
     * session and the view, unless the fragment has detached by then.
     */
    class FeatureDelayAction(private val view: HistoryListFragment) : (HistoryFeature) -> Unit {
        override fun invoke(feature: HistoryFeature) {
            feature.manager.getSession().apply {
                loadFilteredEntries(false)

                disposable.add(Observable.just(1)
                        .compose(untilDetached(this@FeatureDelayAction.view))
                        .delay(1, TimeUnit.SECONDS)
                        .subscribe(HistoryReloadHandler(this@apply, this@FeatureDelayAction.view)))
            }
        }
    }

    /**
     * Pops one entry from the adapter's deletedEntries, puts it back into both lists, and redraws
     * it where sorting places it.
     */
    object UndoDeleteAction : (HistoryFeature) -> Unit {
        override fun invoke(feature: HistoryFeature) {
            feature.manager.getSession().apply {
                with(adapter) {
                    // When there is nothing to undo, only the drain below runs.
                    if (deletedEntries.isNotEmpty()) {
                        deletedEntries.pop().let { deletedCall ->
                            allEntries += deletedCall
                            entries += deletedCall

                            // Both lists are sorted after the insert, so the notified index is the
                            // sorted position. An entry appended at the end and sorted to index 3
                            // is notified at 3.
                            entries.sort()
                            allEntries.sort()

                            notifyItemInserted(entries.indexOf(deletedCall))
                        }
                    }
                }

                // Runs whether or not an entry was restored.
                processEntries(adapter.drainDeletedEntries(true))
            }
        }
    }

    /**
     * Supplies the log tag to AutoTagLogger.debug.
     */
    object OptionsItemSelectedTag : () -> String {
        override fun invoke(): String {
            return "onOptionsItemSelected"
        }
    }
}

/*
 * Runs an Android contextual action mode for one selected item. selectItem stores the item and
 * title, then either starts the mode or invalidates it; onPrepareActionMode then rebuilds the menu
 * from the registered providers and, while enabled, from every FeatureManager feature, sorted by
 * FeatureMenuItem.ORDER_COMPARATOR. The built entries are kept in menuItems so onActionItemClicked
 * can hand the clicked one to the ActivityBridge. While the mode is open, the activity's window
 * callback is replaced by a delegate; onDestroyActionMode restores it, resets the selection and
 * tells the SelectionListener unless close() suppressed that. release() nulls the activity that
 * onCreateActionMode and onDestroyActionMode dereference with !!, so it has to come after the mode
 * is gone.
 */
package app.context

import android.annotation.SuppressLint
import android.os.Handler
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ActionBarContextView
import callbacks.SelectionObserver
import callbacks.WindowEventHandler
import com.norvivex.flex.app.main.view.NavigationHost
import com.norvivex.flex.novatek.R
import app.ui.support.equalsNovatekIgnoreCase
import app.features.FeatureManager
import app.di.AppComponentHolder
import app.analytics.SilentCrashHandler
import app.util.IntentUtils
import app.util.OverflowMenuBuilder
import java.util.Collections
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ActionBarController(
  activity: AppCompatActivity,
  private var actionListener: ActivityBridge?,
  private var selectionListener: SelectionListener?
) : ActionMode.Callback {

  var activity: AppCompatActivity? = activity

  /**
   * Bound to the activity's main looper, so posted work runs after the current menu callback has
   * returned.
   */
  private val handler = Handler(activity.mainLooper)
  private val providers = ArrayList<NavEntryProvider?>()
  private var selectedItem: Any? = null
  private var selectedTitle: String? = null
  internal var actionMode: ActionMode? = null
  private var titleView: TextView? = null
  private var includeExtras = true
  /**
   * Filled by onPrepareActionMode and keyed by each entry's title value, which onActionItemClicked
   * matches against the clicked item id; two entries with the same title leave only the later one
   * here.
   */
  private var menuItems: HashMap<Int, FeatureMenuItem>? = null
  /**
   * close() clears this so the next onDestroyActionMode skips the listener; onCreateActionMode and
   * onDestroyActionMode set it back to true.
   */
  private var notifyOnDestroy = true
  private var selectionChanged = false

  /** Set by WindowCallbackDelegate before a back-key finish: the listener's onClosed then gets true. */
  internal var finishFlag: Boolean
    get() = selectionChanged
    set(value) {
      selectionChanged = value
    }

  /**
   * Resolved once at construction; the !! throws if AppComponentHolder has no component yet.
   */
  private val registry = AppComponentHolder.component!!.getComponent(
    FeatureManager::class.java
  )

  /**
   * Shows at most 2 actions directly on low-density phones and 3 elsewhere, with one slot kept for
   * the overflow button.
   */
  private val menuBuilder = OverflowMenuBuilder(
    maxItemsShowAsAction = if (IntentUtils.isLowDensityPhone(activity)) 2 else 3,
    reserveMenuSlotForOverflow = true,
    resources = activity.resources
  )

  /**
   * Wraps whatever window callback the activity had at construction; onDestroyActionMode puts that
   * original back.
   */
  private val windowCallback = WindowCallbackDelegate(activity.window.callback, WindowEventHandler(this, 1))

  private var subscription: Disposable? = null

  /**
   * Subscribes only when the activity is a NavigationHost that returns a loading stream; repeated
   * values are dropped, and errors go to SilentCrashHandler instead of crashing. release()
   * disposes it.
   */
  init {
    if (activity is NavigationHost)
      activity.observeLoading()?.apply {
        subscription = observeOn(AndroidSchedulers.mainThread())
          .distinctUntilChanged()
          .subscribe(SelectionObserver(this@ActionBarController)) { error -> SilentCrashHandler(error) }
      }
  }

  fun clearSelection() {
    Log.v(TAG, "clearSelection")
    selectedItem = null
    selectedTitle = ""
    actionMode?.finish()
  }

  /**
   * Also empties providers, so a later mode lists only feature entries until addProvider is called
   * again.
   */
  fun close() {
    notifyOnDestroy = false
    providers.clear()
    actionMode?.finish()
  }

  fun refresh() {
    actionMode?.invalidate()
  }

  fun release() {
    actionMode?.finish()
    if (subscription != null && !subscription!!.isDisposed) {
      subscription?.dispose()
    }
    // From here on, selectItem cannot start a mode, because activity?.let is skipped.
    activity = null
    actionListener = null
    selectionListener = null
  }

  fun selectItem(item: Any?, title: String?) {
    Log.v(TAG, "selectItem title=$title")
    // A null item is ignored and any earlier selection stays.
    if (item == null) return
    selectedItem = item
    selectedTitle = title
    setTitle(title)
    // An open mode re-runs onPrepareActionMode; otherwise a new mode starts, and actionMode stays
    // null if startActionMode returns null.
    actionMode?.invalidate() ?: run { activity?.let { actionMode = it.startActionMode(this) } }
  }

  /** close() under the list screens' name (feed.LwpListFragment / ItemClickHandler: a second tap, onDetach). */
  fun finish() = close()

  /** release() under the list screens' name (feed.LwpListFragment.onDetach). */
  fun destroy() = release()

  /** selectItem(item, title) under the list screens' name (feed.ItemClickHandler). */
  fun show(item: Any?, title: String?) = selectItem(item, title)

  // The history screen's names (app.history.HistoryViewModel, app.history2.HistoryAdapter).

  /** clearSelection(): drops the earlier selection and its actions. */
  fun clearActions() = clearSelection()

  /** selectItem(item, title): the actions of [item] under [title]. */
  fun addAction(item: Any?, title: String?) = selectItem(item, title)

  /** True while no action mode is open. */
  fun isHidden(): Boolean = actionMode == null

  /** refresh(): an open action mode rebuilds its menu; a closed one opens with the next addAction. */
  fun show() = refresh()

  /** close(): ends the action mode without telling the selection listener. */
  fun dismiss() = close()

  fun setTitle(title: String?) {
    titleView?.text = title
  }

  override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
    if (selectedItem != null) {
      menuItems?.let {
        actionListener?.let {
          // A known entry goes to setRecorder. An active entry closes the mode; any other entry is
          // followed by a posted refresh, so the menu is rebuilt once this click has been handled.
          if (menuItems!!.containsKey(item.itemId)) {
            val infoItem = menuItems!![item.itemId]
            it.setRecorder(infoItem)
            if (actionMode != null && infoItem != null && infoItem.isActive) {
              actionMode!!.finish()
            } else if (mode != null) {
              handler.post { refresh() }
            }
            return true
          }
        }
      }
    }
    // The overflow button's work is posted as well; ids that match no entry return false and are
    // left to other handlers.
    if (item.itemId == R.id.overflow_menu && actionMode != null) {
      handler.post(MenuActionRunnable(this, item, mode, 0))
      return true
    }
    return false
  }

  override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
    notifyOnDestroy = true
    val activity = activity!!
    // Routes window events through the delegate for as long as the mode lives.
    activity.window.callback = windowCallback
    (activity as? NavigationHost)?.let { host ->
      host.setDrawerLocked(false)
      val actionBar = activity.findViewById<View>(com.norvivex.flex.novatek.R.id.action_mode_bar)
      val customView = LayoutInflater.from(activity).inflate(R.layout.action_mode_custom_view, null, false)
      // titleView is set only for a NavigationHost; for other activities setTitle does nothing.
      titleView = customView.findViewById(com.norvivex.flex.novatek.R.id.action_bar_title)
      setTitle(selectedTitle)
      customView.findViewById<View>(com.norvivex.flex.novatek.R.id.action_mode_close_button)?.setOnClickListener {
        mode.finish()
      }
      mode.customView = customView
      if (equalsNovatekIgnoreCase(180) && actionBar is ActionBarContextView) {
        actionBar.setBackgroundResource(R.drawable.background_toolbar_rounded)
        val toolbarWidth = activity.resources.getDimensionPixelSize(R.dimen.side_bar_width)
        // For example, a 1080 px wide screen with a 300 px side_bar_width gives a 780 px bar
        // shifted 300 px right, clear of the side bar.
        val contentWidth = activity.resources.displayMetrics.widthPixels - toolbarWidth
        actionBar.layoutParams.width = contentWidth
        actionBar.translationX = toolbarWidth.toFloat()
      }
    }
    return true
  }

  /**
   * Passes selectionChanged (set through finishFlag) to the listener, then resets all per-mode
   * state so the next selectItem opens a fresh mode.
   */
  override fun onDestroyActionMode(mode: ActionMode) {
    activity!!.window?.also {
      it.callback = windowCallback.original
    }
    (activity as? NavigationHost)?.setDrawerLocked(true)
    if (notifyOnDestroy) {
      selectionListener?.onClosed(selectionChanged)
    }
    notifyOnDestroy = true
    selectedItem = null
    selectedTitle = ""
    titleView = null
    actionMode = null
    selectionChanged = false
  }

  @SuppressLint("UseSparseArrays")
  override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
    // A copy of the previous entries, kept to decide below whether the menu changed.
    val oldMenuItems = if (menuItems != null) menuItems!!.clone() as HashMap<Int, FeatureMenuItem> else HashMap<Int, FeatureMenuItem>()
    menuItems = HashMap<Int, FeatureMenuItem>()
    menu.clear()
    menu.removeGroup(R.id.menu_group_user_action)
    selectedItem?.let { item ->
      setTitle(selectedTitle)
      val resultItems = ArrayList<FeatureMenuItem>(64)
      providers.forEach { provider ->
        provider?.getNavEntries(item)?.let {
          resultItems.addAll(it)
        }
      }
      // Feature entries are appended after the provider entries, but the sort below sets the final
      // order.
      if (includeExtras) {
        for (feature in registry.getFeatures()) {
          feature.getNavEntries(item)?.let {
            resultItems.addAll(it)
          }
        }
      }
      Collections.sort(resultItems, FeatureMenuItem.ORDER_COMPARATOR)
      val menuItemModels = ArrayList<OverflowMenuBuilder.MenuItemModel>(resultItems.size)
      for (resultItem in resultItems) {
        menuItemModels.add(OverflowMenuBuilder.MenuItemModel(resultItem.title, resultItem.iconDrawable, resultItem.icon))
        menuItems!![resultItem.title] = resultItem
      }
      menuBuilder.addItemsToMenu(menu, menuItemModels, null)
      // The menu counts as changed unless the same items keep their icon, title and order
      if (oldMenuItems.isEmpty() || oldMenuItems.size != menuItems!!.size ||
        !menuItems!!.keys.containsAll(oldMenuItems.keys)) return true
      return menuItems!!.any { entry: Map.Entry<Int, FeatureMenuItem> ->
        val oldItem = oldMenuItems[entry.key]
        val newItem = menuItems!![entry.key]
        oldItem?.let {
          return@any newItem == null
            || oldItem.icon != newItem.icon ||
            oldItem.title != newItem.title ||
            oldItem.order != newItem.order
        } ?: return@any true
      }
    }
    return false
  }

  /**
   * Null providers are allowed and skipped in onPrepareActionMode; a provider added twice
   * contributes its entries twice.
   */
  fun addProvider(provider: NavEntryProvider?) {
    providers.add(provider)
  }

  /** The task list's name for [clearProviders] (MenuActionRunnable). */
  fun clear() = clearProviders()

  /** The task list's name for [selectItem]: the action bar for the task under the title (MenuActionRunnable). */
  fun updateIssue(item: Any?, title: String?) = selectItem(item, title)

  fun clearProviders() {
    providers.clear()
  }

  fun hasSelection(): Boolean = selectedItem != null

  /** Whether the menu also takes the entries of every registered feature (on by default). */
  var enabled: Boolean
    get() = includeExtras
    set(value) {
      includeExtras = value
    }

  interface SelectionListener {
    fun onClosed(selectionChanged: Boolean)
  }

  companion object {
    private val TAG = ActionBarController::class.java.simpleName
  }
}

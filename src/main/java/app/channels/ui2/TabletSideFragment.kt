/*
 * Side panel fragment for the tablet layout. It hosts a PTT child fragment, a tab selector, a
 * search view and call, zone, sort, emergency and selection buttons, and forwards each of them to
 * UserListViewModel2. Three lazily built adapters share the view model's getActions and
 * onItemClick plus this fragment's handleItemAction and updatePopupWindow, so any row menu they
 * open becomes the single tracked popupWindow. Search text goes into newSearchQueryObservable, and
 * the view model's stateObservable pushes users into userAdapter. Both subscriptions live in
 * disposables, which is cleared in onDestroyView, and the binding is non-null only between
 * onCreateView and onDestroyView.
 */
package app.channels.ui2

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.add
import androidx.fragment.app.commitNow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics.AutoTagLogger
import app.context.CallType
import app.context.FeatureMenuItem
import app.covert.ui.PttFragment
import app.ui.support.applySelectableBackground
import app.ui.support.getColorCompat
import app.ui.support.hide
import app.ui.support.show
import ui2.LastItemSkippingDivider
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.appcompat.queryTextChanges
import com.norvivex.flex.app.main.view.NavigationHost
import com.norvivex.flex.features.tablet_ui.databinding.FragmentTabletSideBinding
import com.norvivex.flex.novatek.R
import io.reactivex.rxkotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.disposables.CompositeDisposable

class TabletSideFragment : Fragment() {

  /**
   * The !! reads in onViewCreated and in its click listeners depend on the view existing.
   * Callbacks that may run later, such as the delayed icon update, use ?. instead.
   */
  var binding: FragmentTabletSideBinding? = null

  /**
   * Holds only the subscriptions made in onViewCreated.
   */
  private val disposables = CompositeDisposable()

  /**
   * Comes from Koin's viewModel delegate, so it is scoped to this fragment and created on first
   * access.
   */
  val viewModel: UserListViewModel2 by viewModel()

  /**
   * The one popup tracked by updatePopupWindow. Opening another dismisses it, and onStop dismisses
   * whatever is left.
   */
  var popupWindow: PopupWindow? = null

  /**
   * Lazy, so viewModel is first touched when the adapter is first used. Menu choices go to
   * handleItemAction, and opened menus go to updatePopupWindow.
   */
  val userAdapter by lazy {
    UserListAdapter(
        viewModel::getActions,
        viewModel::onItemClick,
        ::handleItemAction,
        { userId -> showUserOnMap(userId) },
        ::updatePopupWindow
    )
  }

  /**
   * Takes the same callbacks as userAdapter, minus the map-position handler.
   */
  val zoneAdapter by lazy {
    SideListAdapter(
        viewModel::getActions,
        viewModel::onItemClick,
        ::handleItemAction,
        ::updatePopupWindow
    )
  }

  /**
   * Backs the call type popup. Its rows are reset from its own getActions(0) each time that popup
   * opens.
   */
  val callTypeAdapter by lazy {
    GroupListAdapter(
        viewModel::getActions,
        viewModel::onItemClick,
        ::handleItemAction,
        ::updatePopupWindow
    )
  }

  var selectedItems: Set<CallType> = emptySet()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // attachToParent is false because the fragment manager adds the returned root view itself.
    binding = FragmentTabletSideBinding.inflate(inflater, container, false)
    return binding?.rootLayout
  }

  override fun onDestroyView() {
    super.onDestroyView()

    // clear, unlike dispose, keeps the CompositeDisposable usable, so the next onViewCreated can
    // add new subscriptions to it.
    disposables.clear()
    binding = null
  }

  override fun onStop() {
    // Dismissing fires the listener set in updatePopupWindow. The field is nulled here as well,
    // regardless of which popup that listener belonged to.
    popupWindow?.dismiss()
    popupWindow = null
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Adds the PttFragment synchronously, allowing state loss, with mode = 2 in its arguments.
    childFragmentManager.commitNow(true) {
      add<PttFragment>(
          R.id.frameLayoutPttContainer,
          args = bundleOf(
              "mode" to 2
          )
      )
    }

    // Clips the card's content to its outline shape.
    binding!!.pttCardView.clipToOutline = true

    // Each click builds a fresh popup whose RecyclerView reuses callTypeAdapter. The popup opens
    // at the full width of the activity's root, just below callTypeGroup.
    binding!!.imageViewButtonSelectCallType.setOnClickListener {
      val callTypePopup = PopupWindow(requireContext()).apply {
        isOutsideTouchable = true
        contentView = RecyclerView(requireContext()).apply {
          layoutManager = LinearLayoutManager(requireContext())

          itemAnimator = null

          setBackgroundColor(getColorCompat(requireContext(), R.color.black))

          adapter = callTypeAdapter.apply {
            setItems(callTypeAdapter.getActions(0))
          }
        }
      }

      // Uses the activity rootLayout's measuredWidth, which is 0 until that layout has been
      // measured.
      callTypePopup.width = requireActivity()
          .findViewById<FrameLayout>(R.id.rootLayout).measuredWidth

      val location = IntArray(2)
      binding!!.callTypeGroup.getLocationOnScreen(location)
      // location holds screen x and y. Adding the group's height puts the popup's top at the
      // group's bottom edge, so y 300 plus height 80 gives 380.
      val yPosition = location.last() + binding!!.callTypeGroup.height

      callTypePopup.showAtLocation(binding!!.rootLayout, Gravity.TOP, 0, yPosition)

      // Done after showing, so this popup becomes the tracked one and any earlier popup is
      // dismissed.
      updatePopupWindow(callTypePopup)
    }
    binding!!.imageViewButtonSelectCallType.applySelectableBackground()

    binding!!.startCallCardView.setOnClickListener {
      viewModel.startActiveTabCall()
    }

    binding!!.imageViewButtonSelectZone.setOnClickListener {
      // The dialog gets lambdas rather than data, so it reads zones and applies deletes and
      // selections through the view model whenever it calls them.
      val selectZoneDialog = SelectZoneDialog().apply {
        loadItems { viewModel.getSelectedZones() }
        selectedZones = { viewModel.selectedZones }
        deleteItem = { viewModel.deleteZone(it) }
        selectItem = { viewModel.selectZone(it) }
      }

      selectZoneDialog.show(childFragmentManager, "create_item")
    }
    binding!!.imageViewButtonSelectZone.applySelectableBackground()

    binding!!.imageViewButtonSort.setOnClickListener {
      // getItems and redetect both read getSortMenuList, so a redetect returns the view model's
      // current sort list.
      val sortItemsDialog = SortItemsDialog(
          getItems = { viewModel.getSortMenuList() },
          onItemSelected = { viewModel.onSortItemSelected(it) },
          redetect = { viewModel.getSortMenuList() }
      )

      // The trailing lambda receives the PopupWindow the dialog shows, and hands it to
      // updatePopupWindow for tracking.
      sortItemsDialog.popupWindow(binding!!, viewModel) {
        updatePopupWindow(it)
      }
    }
    binding!!.imageViewButtonSort.applySelectableBackground()

    binding!!.emergencyCardView.setOnClickListener {
      viewModel.showAlertActions(childFragmentManager)
    }

    // Panic runs only when isPanicAvailable. Returning true either way consumes the long press, so
    // no click follows it.
    binding!!.emergencyCardView.setOnLongClickListener {
      if (viewModel.isPanicAvailable) {
        viewModel.onPanicClick(this)
      }
      return@setOnLongClickListener true
    }

    binding!!.selectAllCardView.setOnClickListener {
      viewModel.onSelectAllClick()
    }
    binding!!.imageViewSelectAllButtonIcon.applySelectableBackground()

    binding!!.cancelCallCardView.setOnClickListener {
      viewModel.unselectAll()
    }

    binding!!.imageViewButtonCancelCallIcon.applySelectableBackground()

    binding!!.textViewButtonStartCallLabel.applySelectableBackground()

    // add dividers
    binding!!.tabletList.addItemDecoration(
        LastItemSkippingDivider(
            requireContext()
        )
    )
    (binding!!.tabletList.itemAnimator as? SimpleItemAnimator)?.run {
      // With change animations off, an item rebound in place is not cross-faded.
      supportsChangeAnimations = false
    }

    // Adds one tab per Tab entry at tab.position and preselects the current tab. Each tab carries
    // its Tab in the tag so the listener can map back, and its icon and label start in the active
    // or inactive color. Each position must not exceed the number of tabs already added.
    Tab.entries.forEach { tab ->
      val isActive = viewModel.currentTab == tab

      binding!!.listSelector.addTab(
          binding!!.listSelector.newTab()
              .setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_LABELED)
              .setCustomView(
                  layoutInflater
                      .inflate(R.layout.view_tab_layout, null).apply {
                        findViewById<TextView>(android.R.id.text1)
                            ?.setTextColor(
                                getColorCompat(
                                    requireContext(),
                                    if (isActive) R.color.white else R.color.gray_5
                                )
                            )
                      }
              )
              .setText(tab.titleRes)
              .setIcon(
                  ResourcesCompat.getDrawable(resources, tab.iconRes, null)?.apply {
                    // mutate gives this drawable its own state, so tinting one tab's icon leaves
                    // other uses of the same resource untouched.
                    mutate()
                    setColorFilter(
                        PorterDuffColorFilter(
                            ResourcesCompat.getColor(
                                resources,
                                if (isActive) {
                                  Tab.ACTIVE_COLOR
                                } else {
                                  Tab.INACTIVE_COLOR
                                },
                                null
                            ), PorterDuff.Mode.SRC_IN
                        )
                    )
                  }
              )
              .setTag(tab),
          tab.position,
          isActive
      )
    }

    // Attached after the tabs are added, so the preselection done inside addTab never calls
    // selectTab.
    binding!!.listSelector.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without an Tab tag are ignored.
        val tabData = (tab.tag as? Tab) ?: return
        viewModel.selectTab(tabData)
        updateTabColors(tab, tabData, true)
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        updateTabColors(tab, (tab.tag as? Tab) ?: return, false)
      }

      override fun onTabReselected(tab: TabLayout.Tab) {
        // Reselection re-sends selectTab only while the fragment is added. Colors stay as they are
        // because the tab is still selected.
        if (isAdded) {
          viewModel.selectTab((tab.tag as? Tab) ?: return)
        }
      }
    })

    // search
    binding!!.searchView.apply {
      // The view starts collapsed and not focusable in touch mode. The focus listener below later
      // makes it focusable and requests focus explicitly.
      isFocusableInTouchMode = false

      isIconified = true
      // Syncs the icon and hint with the current searchActive before any listener has fired.
      updateSearchDecorationVisibility()

      // Returning false lets SearchView run its own close behavior after the view model has closed
      // search.
      setOnCloseListener {
        viewModel.closeSearch()
        this@TabletSideFragment.updateSearchDecorationVisibility()
        false
      }
      setOnClickListener {
        // A click on the view sends an empty query to the view model.
        viewModel.newSearchQueryObservable("")

      }
      setOnQueryTextFocusChangeListener { _, hasFocus ->
        binding?.searchIcon?.isSelected = hasFocus
        // Focus gained while search is inactive opens search. The view then drops focus, becomes
        // focusable and requests focus from touch again, and the decoration is synced before and
        // after. stateSubject must already hold a value, or the !! throws.
        if (hasFocus && !viewModel.stateSubject.value!!.searchActive) {
          viewModel.openSearch()
          this@TabletSideFragment.updateSearchDecorationVisibility()

          this.clearFocus()
          this.isFocusable = true
          this.requestFocusFromTouch()
          this@TabletSideFragment.updateSearchDecorationVisibility()
        }
      }

      setOnSearchClickListener {
        viewModel.openSearch()
        this@TabletSideFragment.updateSearchDecorationVisibility()
      }
    }

    // queryTextChanges emits the current text on subscribe and then each change. Every value is
    // turned into a String and passed to newSearchQueryObservable, and errors go to
    // handleThrowable.
    disposables += binding!!.searchView.queryTextChanges()
        .map(CharSequence::toString)
        .subscribe(viewModel::newSearchQueryObservable, ::handleThrowable)

    // Each state's users list is submitted to userAdapter, and ListAdapter diffs it against the
    // previous list. Errors go to reportError.
    disposables += viewModel.stateObservable.subscribe({ state ->
      userAdapter.submitList(state.users)
    }, ::reportError)
  }

  /** A chosen action of the action list ([handleItemAction]), as the list's click handlers name it. */
  fun onActionClick(action: FeatureMenuItem) = handleItemAction(action)

  /**
   * An item with a destination goes to the hosting activity only when that activity is a
   * NavigationHost. An item without a destination gets the application context attached instead.
   */
  fun handleItemAction(item: FeatureMenuItem) {
    if (item.destination != null) {
      (activity as? NavigationHost)?.performAction(item)
    } else {
      item.attachContext(requireContext().applicationContext)
    }
  }

  /**
   * Keeps at most one tracked popup by dismissing the previous one before storing the new one. The
   * dismiss listener clears the field only while the dismissed window is still the tracked one, so
   * a stale popup closing later cannot erase a newer one. setOnDismissListener replaces any
   * listener the popup already had.
   */
  private fun updatePopupWindow(popupWindow: PopupWindow) {
    this.popupWindow?.dismiss()

    this.popupWindow = popupWindow

    popupWindow.setOnDismissListener {
      if (popupWindow == this.popupWindow) {
        this.popupWindow = null
      }
    }
  }

  /**
   * When search is active, the icon and hint are hidden and the icon is marked selected 50 ms
   * later; that delayed step does nothing if the binding is gone by then. When search is inactive,
   * both are shown. stateSubject must already hold a value.
   */
  fun updateSearchDecorationVisibility() {
    AutoTagLogger.verbose { "toggleSearchDecorationVisibility: active=${viewModel.stateSubject.value!!.searchActive}" }

    if (viewModel.stateSubject.value!!.searchActive) {
      binding?.searchIcon?.hide()
      binding?.searchHint?.hide()

      binding?.searchView?.postDelayed({ binding?.searchIcon?.isSelected = true }, 50)
    } else {
      binding?.searchIcon?.show()
      binding?.searchHint?.show()
    }
  }

  /**
   * Recolors an existing tab's icon and label with the same active or inactive colors used when
   * the tabs are built. Because the icon was mutated at creation, the new filter affects only this
   * tab.
   */
  fun updateTabColors(tab: TabLayout.Tab, tabData: Tab, isActive: Boolean) {
    val tabColor = ResourcesCompat.getColor(
        resources,
        if (isActive) {
          Tab.ACTIVE_COLOR
        } else {
          Tab.INACTIVE_COLOR
        },
        null
    )

    tab.icon?.colorFilter = PorterDuffColorFilter(
        tabColor,
        PorterDuff.Mode.SRC_IN
    )

    tab.customView?.findViewById<TextView>(android.R.id.text1)
        ?.setTextColor(tabColor)
  }

  companion object
}

/*
 * Builds the bottom navigation menu from the view model's feature list. Each feature becomes a
 * menu item that uses its title resource as both id and label, and a live Rx subscription keeps
 * its badge current. A fixed "more" item is added as well. Subscriptions are kept in disposables,
 * keyed by title, and are replaced whenever the menu is rebuilt. All of them are disposed in
 * onDestroyView. selectedActionTitle drives the checked item, and -1 means none. binding exists
 * only between onCreateView and onDestroyView, so every binding!! read must fall inside that
 * window.
 */
package com.norvivex.flex.app.main.view

import app.analytics.AutoTagLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.norvivex.flex.legacy.databinding.FragmentBottomNavigationPanelBinding
import com.norvivex.flex.novatek.R
import app.context.FeatureMenuItem
import app.drawer2.NoOpIntConsumer
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.support.getColorCompat
import app.ui.support.equalsNovatekIgnoreCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.koin.core.parameter.parametersOf

class BottomNavigationFragment : Fragment() {
    var binding: FragmentBottomNavigationPanelBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBottomNavigationPanelBinding.inflate(
            inflater, container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // This must come before binding = null. Disposing a stream fires its doFinally,
        // SelectItemRunnable, which reads binding!!.
        disposables.forEach { (_, disposable) -> disposable.dispose() }
        disposables.clear()
        binding = null
    }

    /** Bind UI to [MainActionViewModel] */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (equalsNovatekIgnoreCase(180)) binding!!.bottomNavigation
            .setBackgroundColor(requireContext().getColorCompat(R.color.gray_3))

        with(viewModel) {
            // Each new feature list rebuilds the whole menu.
            featureList.observe(viewLifecycleOwner) { actions: List<FeatureMenuItem> ->
                AutoTagLogger.verbose(ButtonsLogger(actions, this@BottomNavigationFragment))

                with(binding!!.bottomNavigation.menu) {
                    // clear() also removes the "more" item, so it is added again on every rebuild.
                    clear()
                    // Feature items take orders 0, 1, 2 and so on. With four features (orders
                    // 0–3), this order-4 item sorts after them.
                    add(
                        Menu.NONE,
                        R.string.bottom_navigation_more_title,
                        4,
                        getString(R.string.bottom_navigation_more_title)
                    ).apply {
                        setIcon(R.drawable.ic_bottom_navigation_more)
                        setOnMenuItemClickListener(ShortcutsMenuClickListener(this@BottomNavigationFragment))
                    }

                    // This value is read once per rebuild, so the previous selection survives
                    // clearing the menu.
                    val lastSelectedActionTitle =
                        selectedActionTitle.value ?: /* Default state */ -1

                    if (actions.isNotEmpty()) {
                        actions.forEachIndexed { orderInCategory, menuItemProvider ->
                            with(
                                add(
                                    Menu.NONE,
                                    menuItemProvider.title,
                                    orderInCategory,
                                    menuItemProvider.title
                                )
                            ) {
                                isChecked = menuItemProvider.title == lastSelectedActionTitle
                                setIcon(menuItemProvider.icon)
                                val menuItemId = itemId
                                // Dispose the previous subscription of this item
                                this@BottomNavigationFragment.disposables.remove(menuItemProvider.title)?.dispose()
                                // distinctUntilChanged drops repeated counts. BadgeCountUpdater
                                // applies each count on the main thread. When the stream
                                // completes, errors or is disposed, SelectItemRunnable removes the
                                // badge. Errors go to ErrorReporter and items go to a no-op
                                // consumer.
                                val disposable =
                                    menuItemProvider.observeBadge()
                                        .distinctUntilChanged()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnNext(
                                            BadgeCountUpdater(
                                                this@BottomNavigationFragment,
                                                menuItemId
                                            )
                                        )
                                        .doFinally(
                                            SelectItemRunnable(this@BottomNavigationFragment, menuItemId)
                                        )
                                        .subscribe(NoOpIntConsumer, ErrorReporter)
                                this@BottomNavigationFragment.disposables[menuItemProvider.title] = disposable

                                setOnMenuItemClickListener(
                                    ActionMenuClickListener(this@BottomNavigationFragment, menuItemProvider)
                                )
                            }
                        }
                        // The check runs only after all items exist, because it looks items up by
                        // id. A value of -1 clears every item.
                        checkMenuItem(lastSelectedActionTitle)
                    }
                }
            }

            // Later selection changes re-check items without rebuilding the menu.
            with(selectedActionTitle) { observe(viewLifecycleOwner) { checkMenuItem(it) } }
        }
    }

    /**
     * Koin creates this lazily on first access, using the hosting activity's actions source. The
     * activity must implement IMainDrawer, or the cast throws.
     */
    val viewModel: MainActionViewModel by viewModel { parametersOf((activity as IMainDrawer).getActionsSource()) }


    /** @param actionId id of the menu item to check; an id without an item clears the selection */
    fun checkMenuItem(actionId: Int) {
        AutoTagLogger.verbose {
            "updateSelection: $actionId:${if (actionId != -1) getString(actionId) else ""}"
        }

        with(binding!!.bottomNavigation.menu) {
            // Group 0 is Menu.NONE, the group every item here was added to. In an exclusive group,
            // setting isChecked on an item marks that item as the checked one. So exclusivity is
            // turned off while every item is unchecked, then turned back on.
            if (findItem(actionId) != null && actionId != -1) findItem(actionId)?.isChecked =
                true
            else {
                // Set all checked to false
                setGroupCheckable(0, true, false)
                repeat(size()) { i -> getItem(i).isChecked = false }
                setGroupCheckable(0, true, true)
            }
        }
    }

    /**
     * The key is the feature's title resource, which is also its menu item id.
     */
    private val disposables = hashMapOf<Int /* Menu item id */, Disposable>()

    companion object
}

/*
 * Shows the user's shortcuts in a grid where they can be dragged to a new order, plus an add
 * button and an options menu, all driven by the LiveData of ShortcutsViewModel. onViewCreated sets
 * up the grid, the ItemTouchHelper and the observers, and each new shortcuts list is diffed
 * against the adapter's current contents before it replaces them. Drags arrive through
 * onItemMoved, which reorders the adapter and hands the new order to the view model so the ranks
 * can be stored. The menu turns drag mode on, opens the shortcut selector through DialogManager,
 * and switches a mode in which the root view swallows the back key. Changes to dragMode and
 * canEdit make the menu prepare itself again.
 */
package shortcuts2

import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.ui.adapter.ItemSpacingDecoration
import app.ui.adapter.ItemTouchCallback
import app.ui.adapter.ShortcutsAdapter
import app.ui.support.equalsNovatekIgnoreCase
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment
import com.norvivex.flex.legacy.databinding.FragmentShortcutsBinding
import com.norvivex.flex.novatek.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Collections

class ShortcutsFragment : Fragment(), ItemTouchCallback.ItemMoveListener {

    companion object {
        /**
         * 5 columns when equalsNovatekIgnoreCase(180) returns true, otherwise 4; onViewCreated
         * uses this only for landscape screens at least 720dp wide.
         */
        private val SPAN_COUNT = if (equalsNovatekIgnoreCase(180)) 5 else 4

        /** The widest grid's span count, as a static field (read by [BackKeyListener]). */
        @JvmField
        val spanCount = SPAN_COUNT
    }

    internal val viewModel: ShortcutsViewModel by viewModel()
    private val shortcutsAdapter: ShortcutsAdapter by lazy {
        ShortcutsAdapter()
    }
    private val dragCallback: ItemTouchCallback by lazy {
        ItemTouchCallback(this, shortcutsAdapter)
    }
    private val itemTouchHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(dragCallback)
    }
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! uses below are valid only
     * between those two calls.
     */
    private var binding: FragmentShortcutsBinding? = null

    override fun onItemMoved(from: Int, to: Int) {
        // Moves the item one adjacent swap at a time, so the items in between shift by one: from 1
        // to 3 swaps (1,2) then (2,3), leaving the old item 1 at 3 and the old items 2 and 3 at 1
        // and 2.
        if(from < to)
            for (i in from until to)
                Collections.swap(shortcutsAdapter, i, i + 1)
        else
            for (i in from downTo to + 1)
                Collections.swap(shortcutsAdapter, i, i - 1)

        shortcutsAdapter.moveItem(from, to)
        // A snapshot of the new order goes to the view model, which rewrites the ranks as 1-based
        // positions.
        viewModel.updatePositions(shortcutsAdapter.toList())
    }

    private fun setNoBackMode(enabled: Boolean) {
        binding!!.root.run {
            // The root must be focusable and focused for its key listener to receive key events.
            isFocusableInTouchMode = true
            requestFocus()
            // While the mode is on, the back key is consumed here
            if(enabled)
                // Returns true for both the down and the up event of KEYCODE_BACK, consuming them;
                // every other key passes through.
                setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            else
                setOnKeyListener(null)
        }
        viewModel.run {
            // The setting persists the mode; noBackData is the same object as noBack, which
            // onCreateOptionsMenu reads.
            settings.setNoBackMode(enabled)
            noBackData.value = enabled
        }
    }

    private fun openShortcutSelector() {
        AppComponentHolder.getModule(DialogManager::class.java)
            .addDialogWithoutBundle(ShortcutsSelectorFragment::class.java)
    }

    /** The add-shortcut click of the dispatching click listener: opens the shortcut selector. */
    fun onButtonClick() = openShortcutSelector()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_my_norvivex, menu)
        // noBack starts from settings.hasNoBack(), so it holds a value here; applying the mode on
        // each menu creation reinstalls the key listener on a recreated view.
        menu.findItem(R.id.action_shortcut_no_back).isChecked = viewModel.noBack.value!!
        setNoBackMode(viewModel.noBack.value!!)
    }

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        binding = FragmentShortcutsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The check state is flipped before the dispatch, so setNoBackMode below receives the new
        // state.
        if(item.isCheckable)
            item.isChecked = !item.isChecked
        when(item.itemId) {
            R.id.action_shortcut_rearrange -> {
                viewModel.dragModeData.value = true
            }
            R.id.action_shortcut_add_del -> openShortcutSelector()
            R.id.action_shortcut_no_back -> setNoBackMode(item.isChecked)
        }
        // Returns false, so the selection is not reported as handled here.
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs again whenever dragMode or canEdit changes, since their observers invalidate the
        // menu; rearrange is disabled during drag mode, and both edit items stay hidden unless
        // canEdit is true, with null counting as false.
        menu.findItem(R.id.action_shortcut_rearrange).isEnabled = !viewModel.dragMode.value!!
        val visible = viewModel.canEdit.value == true
        menu.findItem(R.id.action_shortcut_add_del).isVisible = visible
        menu.findItem(R.id.action_shortcut_rearrange).isVisible = visible
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Wider grids only in landscape; the widest one on large screens
        val spanCount = resources.configuration?.run {
            if(orientation == Configuration.ORIENTATION_LANDSCAPE)
                if(screenWidthDp >= 720)
                    SPAN_COUNT
                else
                    3
            else
                2
        } ?: 2

        // The cast requires the grid's animator to be a SimpleItemAnimator; turning off change
        // animations stops items that change in place from being animated.
        binding!!.shortcutsGrid.run {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = GridLayoutManager(context, spanCount, LinearLayoutManager.VERTICAL, false)
            adapter = shortcutsAdapter
            // The spacing decoration gets the same span count as the layout manager, so the
            // spacing lines up with the columns.
            addItemDecoration(ItemSpacingDecoration(spanCount))
        }

        itemTouchHelper.attachToRecyclerView(binding!!.shortcutsGrid)

        binding!!.dragFinishButton.setOnClickListener { viewModel.dragModeData.value = false }
        binding!!.addShortcutButton.setOnClickListener { openShortcutSelector() }

        viewModel.apply {
            shortcuts.observe(viewLifecycleOwner) {
                // The diff compares the adapter's contents before they are replaced with the new
                // list, so it must run before clear; dispatching it afterwards lets the grid
                // animate only the items that changed.
                val result = DiffUtil.calculateDiff(ShortcutsAdapter.DiffCallback(
                    shortcutsAdapter.toList(), it))
                shortcutsAdapter.clear()
                shortcutsAdapter.addAll(it)
                result.dispatchUpdatesTo(shortcutsAdapter)
                shortcutsAdapter.refreshSelection()
                binding!!.emptyListPane.run {
                    // Checked after the replacement, so the pane reflects the new list.
                    if(shortcutsAdapter.isEmpty())
                        show()
                    else
                        hide()
                }
            }

            dragMode.observe(viewLifecycleOwner) {
                // Invalidating the menu makes onPrepareOptionsMenu re-evaluate the rearrange item
                // for the new mode.
                activity?.invalidateOptionsMenu()
                binding!!.run {
                    dragFinishButton.run {
                        if(it) {
                            show()
                            dragHint.show()
                        } else {
                            hide()
                            dragHint.hide()
                        }
                    }
                }
                shortcutsAdapter.dragMode = it
                shortcutsAdapter.refreshSelection()
            }

            canEdit.observe(viewLifecycleOwner) {
                // Edit permission can arrive after the menu was built, so the menu is prepared
                // again to show or hide the edit items.
                activity?.invalidateOptionsMenu()
            }
        }
    }
}

/*
 * Lists the status messages from the activity-scoped ShortcutViewModel as a single-choice list,
 * and showChannelSelection stores the checked one in the view model before pushing
 * SelectChannelFragment. The adapter is built in onCreate from LiveData and outlives the view
 * because the instance is retained, so onViewCreated reattaches it. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.norvivex.flex.features.status_messages.presentation.shortcut_creator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ListView
import app.accounts.dialog.FormClickListener
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentSelectItemBinding
import com.norvivex.flex.novatek.R
import app.ui.support.ListViewUtils
import app.ui.support.observeLive
import app.analytics.AutoTagLogger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.shortcut.ShortcutData
import ui.ShortcutViewModel
import app.settings2.ListenerAdapter
import app.model2.StatusMessage
import ui.SelectChannelFragment

class StatusMessageSelectFragment : BaseFragment() {

    companion object {
        /**
         * Simple class name, used by the host activity as the fragment tag.
         */
        val TAG: String = StatusMessageSelectFragment::class.java.simpleName
    }

    /**
     * Scoped to the activity, so later fragments in the same activity see the statusMessage stored
     * here.
     */
    private val viewModel: ShortcutViewModel by activityViewModel()

    /**
     * Null outside the view lifecycle; the !! uses throw there.
     */
    private var binding: FragmentSelectItemBinding? = null

    /**
     * Set only once the first non-null list arrives, hence the isInitialized check in
     * onViewCreated.
     */
    private lateinit var adapter: ListAdapter

    /**
     * Reads the checked row on each access; throws IllegalStateException when nothing is checked.
     */
    val selectedStatusMessage: StatusMessage
        get() {
            val position = binding!!.listViewItems.checkedItemPosition

            if (position == ListView.INVALID_POSITION) {
                throw IllegalStateException("item is not checked")
            }

            return adapter.getItem(position) as StatusMessage
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onCreate" }
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // Keeps this instance, and its adapter, across configuration changes.
        retainInstance = true

        // Each new list replaces the adapter and resets any checked row. Every item is cast to
        // ShortcutData, so another subtype throws ClassCastException.
        observeLive(viewModel.statusMessages) { statusMessages ->
            if (statusMessages != null) {
                // Sized to the incoming list to avoid regrowth.
                val shortcutList: MutableList<ShortcutData> = java.util.ArrayList<ShortcutData>(
                    statusMessages.size
                )

                statusMessages.forEach {
                    shortcutList.add(it as ShortcutData)
                }

                adapter = ArrayAdapter<ShortcutData>(
                    requireContext(),
                    android.R.layout.simple_list_item_single_choice,
                    shortcutList
                )

                binding!!.listViewItems.adapter = adapter
                ListViewUtils.setSelectorFromTheme(binding!!.listViewItems)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager adds the returned view.
        binding = FragmentSelectItemBinding.inflate(inflater, container, false)
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        AutoTagLogger.debug { "onDestroyView" }

        super.onDestroyView()
        // Dropping the binding keeps the retained fragment from holding the destroyed view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onViewCreated" }

        // The toolbar is set up again each time a new view is created.
        binding!!.toolbar.inflateMenu(R.menu.menu_action_next)
        binding!!.toolbar.setNavigationIcon(R.drawable.arrow_back)
        binding!!.toolbar.setTitle(getString(R.string.shortcuts_select_status_message))
        binding!!.toolbar.setNavigationOnClickListener(FormClickListener(this, 3))
        binding!!.toolbar.setOnMenuItemClickListener(ListenerAdapter(this))

        // A recreated view gets the retained adapter at once, without waiting for another LiveData
        // emission.
        if (::adapter.isInitialized) {
            binding!!.listViewItems.adapter = adapter
            ListViewUtils.setSelectorFromTheme(binding!!.listViewItems)
        }
    }

    /** Keeps the checked status message for the shortcut and moves on to choosing its channel. */
    internal fun showChannelSelection() {
        // Throws before the transaction when no row is checked, so the screen does not change.
        viewModel.statusMessage = selectedStatusMessage
        // addToBackStack lets Back return to this list.
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frameLayout_fragmentContainer, SelectChannelFragment(), SelectChannelFragment::class.java.simpleName)
            .addToBackStack(null)
            .commit()
    }

}

/*
 * Lets the user pick a channel for a new status-message shortcut from a single-choice list.
 * Channels come from the activity-scoped ShortcutViewModel, whose observer builds the adapter. The
 * adapter outlives the view and is reattached in onViewCreated. addStatusMessageShortcut stores
 * the chosen key's id on the view model, saves a shortcut entity unless one with that kind and
 * channel exists, then finishes the activity.
 */
package ui

import app.analytics.AutoTagLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ListView
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.status_messages.presentation.shortcut_creator.AddStatusMessageShortcutActivity
import com.norvivex.flex.legacy.databinding.FragmentSelectItemBinding
import com.norvivex.flex.novatek.R
import app.accounts.dialog.DispatchingClickListener
import app.nfc.NfcCallbackAdapter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.shortcut.ShortcutData
import app.shortcut.ShortcutKey
import app.ui.support.observeLive
import app.ui.support.setSelectorFromTheme
import app.ui.support.showToastRes

class SelectChannelFragment : BaseFragment() {
    private val viewModel: ShortcutViewModel by activityViewModel()
    private var binding: FragmentSelectItemBinding? = null
    private lateinit var adapter: ListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onCreate" }
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Keeps this instance, and so the built adapter, across configuration changes.
        retainInstance = true
        // Each non-null emission replaces the adapter with one ShortcutKey per channel, in list
        // order.
        observeLive(viewModel.selectedPosition) { items ->
            if (items != null) {
                adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_list_item_single_choice,
                    items.map {
                        ShortcutKey(it.id, it.name)
                    }
                )
                binding!!.listViewItems.adapter = adapter
                binding!!.listViewItems.setSelectorFromTheme()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        AutoTagLogger.debug { "onDestroyView" }
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held; onCreateView sets a new binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onViewCreated" }
        binding!!.toolbar.inflateMenu(R.menu.menu_action_done)
        binding!!.toolbar.setNavigationIcon(R.drawable.arrow_back)
        binding!!.toolbar.title = getString(R.string.shortcuts_select_channel)
        binding!!.toolbar.setNavigationOnClickListener(DispatchingClickListener(this, 3))
        binding!!.toolbar.setOnMenuItemClickListener(NfcCallbackAdapter(this))
        // An adapter built before this view existed, or kept from an earlier view, is attached
        // here because the observer only sets it when a list is emitted.
        if (::adapter.isInitialized) {
            binding!!.listViewItems.adapter = adapter
            binding!!.listViewItems.setSelectorFromTheme()
        }
    }

    companion object {
        const val INITIAL_POSITION = 0
    }

    internal fun addStatusMessageShortcut(key: ShortcutKey) {
        AutoTagLogger.debug { "addStatusMessageShortcut $key" }
        viewModel.channelId = key.id
        // Falls back to kind -1 when statusMessage is not ShortcutData.
        val existing = viewModel.shortcutRepository.isSameShortcut((viewModel.statusMessage as? ShortcutData)?.kind ?: -1, viewModel.channelId)
        if (!existing) {
            // Position comes from EXTRA_POSITION when the host is
            // AddStatusMessageShortcutActivity, otherwise 0; a missing extra also yields 0.
            val position = (requireActivity() as? AddStatusMessageShortcutActivity)?.run { intent.getIntExtra("EXTRA_POSITION", INITIAL_POSITION) }
                    ?: INITIAL_POSITION
            viewModel.run {
                AutoTagLogger.debug { "addStatusMessageShortcut cid=$channelId sm=$statusMessage" }
                val statusMessage = statusMessage as ShortcutData
                val entity = entityFactory.createEntity(
                    position = position,
                    channelId = channelId,
                    title = statusMessage.title,
                    icon = statusMessage.kind,
                    color = statusMessage.color,
                    ownerUserUuid = userSession.getDisplayName()
                )
                // Re-checked with statusMessage.kind right before saving, so an existing pair of
                // the same kind and channel is not added twice.
                if (!shortcutRepository.isSameShortcut(statusMessage.kind, channelId)) {
                    shortcutRepository.addShortcut(entity)
                }
            }
            // Finishes the host activity after saving, or after the save was skipped by the inner
            // check.
            requireActivity().finish()
        } else {
            // An existing shortcut keeps the user on this screen and shows a toast.
            requireContext().showToastRes(R.string.existing_status_message_toast)
        }
    }

    internal val checkedChannel: ShortcutKey
        get() {
            // INVALID_POSITION means nothing is checked, and error() then throws
            // IllegalStateException.
            val position = binding!!.listViewItems.checkedItemPosition
                    .takeIf { position -> position != ListView.INVALID_POSITION }
                    ?: error("item is not checked")
            // The cast holds because the adapter is built only from ShortcutKey items.
            return adapter.getItem(position) as ShortcutKey
        }
}

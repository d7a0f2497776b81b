/*
 * Hosts the chat creation dialog, a chip search input plus a users list and a groups list, all
 * driven by a Koin-provided ChatSelectionViewModel. onCreateView inflates the binding, and
 * onViewCreated gives each view a handler object that holds this fragment and starts two
 * coroutines in the view lifecycle scope. onDestroyView detaches those handlers and drops the
 * binding. Chip events come back through handleChipEvent, which toggles matching items in the view
 * model by id. Closing always goes through the shared Navigator, which asks DialogManager to
 * remove this dialog by class; both the back key and ChatCreationResultHandler use it.
 */
package com.norvivex.flex.features.chat.presentation.creation

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import app.accounts.dialog.ClickAction
import app.analytics.AutoTagLogger
import app.chat.selection.ChatCreationActionHandler
import app.chat.selection.ChatCreationObserver
import app.chat.selection.ChatCreationResetAction
import app.chat.selection.ChatSelectionViewModel
import app.chat.selection.ChipActionForwarder
import app.chat.selection.ChipSelectionHandler
import app.chat.selection.ContactsSelectionHandler
import app.chat.selection.groupSelectionLog
import app.chat.selection.RecyclerHeightUpdater
import app.chat.selection.userSelectionLog
import app.chat.selection.UserToggleHandler
import app.covert.ui.ReplaceableDialog
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.listeners.DispatchingClickListener
import app.ui.support.applySelectableBackground
import com.norvivex.flex.features.chat.databinding.FragmentChatCreationBinding
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput
import com.norvivex.flex.novatek.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatCreationFragment : ShadowCardDialogFragment(), ReplaceableDialog {

    /**
     * The back key is consumed (returns true) and closes the dialog through the shared Navigator;
     * every other key goes to the superclass.
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                companion.navigateBack()
                true
            }
            else -> super.handleMediaKey(keyCode, event)
        }
    }

    val viewModel by viewModel<ChatSelectionViewModel>()

    /**
     * Set in onCreateView and cleared in onDestroyView; every !! use of it throws if reached
     * outside that window.
     */
    internal var binding: FragmentChatCreationBinding? = null
    /**
     * Kept so launchCollector can cancel an earlier collector before it starts another.
     */
    var collectJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChatCreationBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listeners means the views no longer hold handler objects that reference
        // this fragment once the view is gone.
        binding!!.chipSearchInput.setChipsChangedByUserListener(null)
        binding!!.chipSearchInput.setHeightChangedListener(null)
        binding!!.usersList.setOnItemClickListener(null)
        binding!!.usersList.setOnMultiSelectClickListener(null)
        binding!!.groupsList.setOnItemClickListener(null)
        binding!!.groupsList.setOnMultiSelectClickListener(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With ADJUST_NOTHING, the window is neither resized nor panned when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        launchCollector(this)
        binding!!.buttonCreate.setOnClickListener(DispatchingClickListener(this, 3))
        binding!!.imageViewToolbarBack.applySelectableBackground()
        binding!!.imageViewToolbarBack.setOnClickListener(ClickAction.CHAT_CREATION)
        binding!!.chipSearchInput.setChipsChangedByUserListener(ChipActionForwarder(this))
        binding!!.chipSearchInput.setHeightChangedListener(ChatCreationResetAction(this))
        binding!!.usersList.setTitleResource(R.string.chat_creation_users_title)
        binding!!.usersList.setOnItemClickListener(ChipSelectionHandler(this))
        binding!!.usersList.setOnMultiSelectClickListener(ContactsSelectionHandler(this))
        binding!!.groupsList.setTitleResource(R.string.chat_creation_groups_title)
        binding!!.groupsList.setOnItemClickListener(UserToggleHandler(this))
        binding!!.groupsList.setOnMultiSelectClickListener(ChatCreationActionHandler(this))
        // A second coroutine in the same view lifecycle scope, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = ChatCreationObserver(this))
    }

    /** Toggles the item a chip stands for; see the companion's handleChipEvent. */
    fun handleChipEvent(chipType: ChipSearchInput.ChipType, chipText: String) =
        handleChipEvent(this, chipType, chipText)

    companion object {
        // A single stateless Navigator, shared by the back-key path and ChatCreationResultHandler.
        val companion = Navigator()

        // Toggles the item whose name matches the chip text, ignoring case
        fun handleChipEvent(fragment: ChatCreationFragment, chipType: ChipSearchInput.ChipType, chipText: String) {
            when (chipType) {
                ChipSearchInput.ChipType.GROUP -> {
                    val viewModel = fragment.viewModel
                    AutoTagLogger.verbose { groupSelectionLog(chipText) }
                    // With firstOrNull, the first name match wins if names repeat, and no match
                    // leaves the selection unchanged.
                    val group = viewModel.users.value.firstOrNull { it.name.equals(chipText, ignoreCase = true) }
                    if (group != null) {
                        viewModel.toggleGroup(group.id)
                    }
                }
                ChipSearchInput.ChipType.USER -> {
                    val viewModel = fragment.viewModel
                    AutoTagLogger.verbose { userSelectionLog(chipText) }
                    val user = viewModel.groups.value.firstOrNull { it.name.equals(chipText, ignoreCase = true) }
                    if (user != null) {
                        viewModel.toggleUser(user.id)
                    }
                }
            }
        }

        // Cancels the previous collector before starting a new one
        fun launchCollector(fragment: ChatCreationFragment) {
            // Cancels with no cause; on the first call collectJob is null and nothing is
            // cancelled.
            fragment.collectJob?.cancel(null as CancellationException?)
            // Launched in the view lifecycle scope, so the job also ends when the view is
            // destroyed.
            fragment.collectJob = fragment.viewLifecycleOwner.lifecycleScope.launch(block = RecyclerHeightUpdater(false, fragment))
        }
    }

    class Navigator {
        fun navigateBack() {
            // Removal is keyed by this fragment's class, not by a particular instance.
            AppComponentHolder.get(DialogManager::class.java).removeDialog(com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment::class.java)
        }
    }
}

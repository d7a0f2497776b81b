/*
 * Shows incoming emergency events in a dialog, backed by an EmergencyEventController view model
 * that is created lazily through ViewModelFactoryHelper with this fragment's store and Koin scope.
 * onCreateView inflates the binding and connects the video player to the view model's media
 * connection and the current user's debug setting. onViewCreated then attaches listeners and
 * observes three live streams, closing the dialog through DialogManager once listening turns off.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.norvivex.flex.features.emergency.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvivex.flex.legacy.databinding.DialogIncomingEmergencyBinding
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.emergency.events.EmergencyEventController
import app.emergency.events.LongClickListener
import app.emergency.events.BindDataLog
import app.emergency.events.ItemSelectedReference
import app.emergency.events.SetDataLambda
import app.emergency.events.ShowIncomingDataLambda
import app.beacon.dialogs.DialogActionClickListener
import app.analytics.AutoTagLogger
import model.debugSettings
import org.koin.android.ext.android.getKoinScope
import app.covert.ui.ShadowCardDialogFragment
import unnamed.ViewModelFactoryHelper
import org.koin.core.parameter.parametersOf

class IncomingEmergencyDialog : ShadowCardDialogFragment() {

    internal var binding: DialogIncomingEmergencyBinding? = null

    /**
     * Built on first access without locking, so the first read must happen on the main thread; in
     * this class onCreateView reads it first, and the instance lives in this fragment's
     * viewModelStore.
     */
    internal val viewModel: EmergencyEventController by lazy(LazyThreadSafetyMode.NONE) {
        val store = viewModelStore
        ViewModelFactoryHelper.createViewModel(
            EmergencyEventController::class.java,
            store,
            "viewModelStore",
            store,
            defaultViewModelCreationExtras,
            null,
            getKoinScope()
        ) {
            // Parameters for the view model: the initial event id and whether to open the event journal
            val eventId = arguments?.getLong("incoming_emergency_args_initial_event_id") ?: -1L
            // The journal flag counts only with a real id: with no arguments the id is -1 and the
            // flag is forced false, while id 42 with the flag set gives (42, true).
            val openJournal = eventId != -1L &&
                arguments?.getBoolean("incoming_emergency_args_open_event_journal") == true
            parametersOf(eventId, openJournal)
        } as EmergencyEventController
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false so the fragment attaches the root itself.
        val binding = DialogIncomingEmergencyBinding.inflate(inflater, container, false)
        this.binding = binding
        val videoPlayer = binding.videoPlayer
        videoPlayer.setIMediaConnectionProvider(viewModel.mediaConnectionRef)
        // The debug hint is shown only when the current user's debug settings are enabled.
        videoPlayer.setDebugHint(viewModel.userManager.currentUser.debugSettings().enabled, binding.debugHintContainer)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no views alive after they are destroyed; onViewCreated's !!
        // relies on onCreateView having set it again.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assumes onCreateView has already stored the binding.
        binding!!.run {
            badgedView.listener = ItemSelectedReference(this@IncomingEmergencyDialog)
            locationCard.setOnClickListener(DialogActionClickListener(this@IncomingEmergencyDialog, 1))
            hideCard.setOnLongClickListener(LongClickListener)
        }

        AutoTagLogger.verbose(BindDataLog)

        // Every observer is tied to viewLifecycleOwner, so all of them stop when the view is
        // destroyed.
        viewModel.listeningEnabledLive.observe(viewLifecycleOwner) { enabled ->
            if (!enabled) closeEmergencyDialog()
        }
        val showEvents = SetDataLambda(this)
        viewModel.activeEvents.observe(viewLifecycleOwner) { showEvents(it) }
        val showSelected = ShowIncomingDataLambda(this)
        viewModel.selectedEventLive.observe(viewLifecycleOwner) { showSelected(it) }
    }

    companion object {
        /**
         * Removes the dialog by class through the app-wide DialogManager, so no instance is
         * needed; it does nothing if that module is absent.
         */
        fun closeEmergencyDialog() {
            AppComponentHolder.getModule(DialogManager::class.java)?.removeDialog(IncomingEmergencyDialog::class.java)
        }
    }
}

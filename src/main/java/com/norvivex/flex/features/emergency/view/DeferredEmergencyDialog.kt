/*
 * Shows a dialog with the label and icon of one emergency event type, and passes long presses on
 * its container to DeferredDialogLongClickListener. onCreateView sets viewModel, reads the type
 * from the fragment arguments under ARG_TYPE and inflates the binding. onViewCreated then fills
 * the views from that type and binding, so it depends on onCreateView having run first.
 * CancelEmergencyAction is a single shared function object that logs EndEmergencyLog and then
 * cancels through the feature's emergencyController.
 */
package com.norvivex.flex.features.emergency.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import app.covert.ui.ShadowCardDialogFragment
import app.emergency.events.DeferredDialogLongClickListener
import app.emergency.events.EmergencyEventTypeUi
import app.emergency3.EmergencyFeature
import app.emergency3.EndEmergencyLog
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.legacy.databinding.DialogDeferredEmergencyBinding

class DeferredEmergencyDialog : ShadowCardDialogFragment() {

    /**
     * As an object implementing the function type, it can be passed wherever an (EmergencyFeature)
     * -> Unit is expected, and only one instance ever exists.
     */
    object CancelEmergencyAction : (EmergencyFeature) -> Unit {
        override fun invoke(vm: EmergencyFeature) {
            AutoTagLogger.debug(EndEmergencyLog)
            vm.emergencyController.cancel()
        }
    }

    companion object {
        const val ARG_TYPE = "args_deferred_emergency_type"
    }

    lateinit var emergencyType: EmergencyEventType

    lateinit var viewModel: FeatureHelper2<EmergencyFeature>
    private var binding: DialogDeferredEmergencyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = FeatureHelper2(EmergencyFeature::class.java)

        // A missing bundle, a missing key, or a value of another type all fail the safe cast, so
        // the type falls back to SOS.
        emergencyType = arguments
            ?.getSerializable(ARG_TYPE) as? EmergencyEventType
            ?: EmergencyEventType.SOS

        // Passing false keeps the layout unattached, because the fragment returns the root itself
        // and the system attaches it.
        binding = DialogDeferredEmergencyBinding.inflate(
            inflater,
            container,
            false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases view references once the view is gone; any later binding!!
        // access would throw.
        binding = null
    }

    /**
     * Both binding and emergencyType are expected to have been set in onCreateView before this
     * runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.typeText.setText(EmergencyEventTypeUi.labelResId(emergencyType))
        binding!!.typeIcon.setImageResource(EmergencyEventTypeUi.iconFor(emergencyType))
        binding!!.containerLayout.setOnLongClickListener(DeferredDialogLongClickListener(this))
    }
}

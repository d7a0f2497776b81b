/*
 * Shows the outgoing-call dialog on the same layout as the incoming one, with the accept button
 * hidden so that only decline remains. The title joins the outgoing-direction string with the
 * call-type string. onStart reports onViewStarted to the presenter, and onResume attaches the
 * decline listener before reporting onViewResumed. Keys reaching handleOtherKey are tagged and
 * passed to a key receiver. The presenter sets the label and reports errors through the contract
 * methods.
 */
package com.norvivex.flex.features.individual_call.view

import app.accounts.dialog.CompositeClickListener
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.call.BrideVelFeature
import com.norvivex.flex.legacy.databinding.DialogCallBinding
import com.norvivex.flex.novatek.R
import contract.CallDialogContract
import app.diagnostics.ReceiverHelper
import app.covert.ui.ShadowCardDialogFragment
import app.context.FeatureHelper2
import app.ptt3.KirisunReceiverHolder
import app.ui.support.hide

class BrideVelDialogOut : ShadowCardDialogFragment(), CallDialogContract {

    val presenters = FeatureHelper2(BrideVelFeature::class.java)

    override fun isIncoming() = false

    /**
     * The binding is valid from onCreateView to onDestroyView. The contract setters use ?. so
     * calls after the view is destroyed are ignored.
     */
    private var binding: DialogCallBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCallBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        presenters use { it.presenter.onViewStarted(this) }
    }

    override fun onResume() {
        super.onResume()
        // This is reassigned on every resume, replacing any earlier listener.
        binding!!.declineButtonRoot.setOnClickListener(CompositeClickListener(this, 7))
        presenters use { it.presenter.onViewResumed(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only decline is offered in this direction, so the accept card is hidden before the icon
        // and title are set.
        binding!!.cardViewAcceptButtonRoot.hide()
        binding!!.iconImage.setImageResource(R.drawable.ic_call_dialog_accept)
        val direction  = getString(R.string.call_dialog_direction_out)
        val callType = getString(R.string.call_dialog_type_ptt)
        binding!!.titleText.text = "$direction $callType"
    }

    override fun handleOtherKey(action: Int, event: KeyEvent): Boolean {
        // mark the event as coming from the outgoing call dialog
        event.source = 201
        // On API levels below 23 (M) the event is not forwarded and is reported unhandled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KirisunReceiverHolder.get(ReceiverHelper()).onKeyUp(action, event)
        } else {
            false
        }
    }

    override fun setUserLabel(userLabel: String?) {
        binding?.recipientNameText?.text = userLabel
    }

    override fun showError(errorOnStart: Int) {
        // A positive value is shown as a string resource; zero or below, or a missing context,
        // shows nothing.
        if (errorOnStart > 0 && context != null) {
            Toast.makeText(context, errorOnStart, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * CancelCall can be passed to `presenters use` to run declineCall on the feature's presenter.
     */
    object CancelCall: (BrideVelFeature) -> Unit {
        override fun invoke(feature: BrideVelFeature) { feature.presenter.declineCall() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

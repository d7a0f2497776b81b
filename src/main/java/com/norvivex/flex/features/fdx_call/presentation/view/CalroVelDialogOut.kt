/*
 * Shows the dialog card for an outgoing call. It uses the same layout as the incoming dialog, but
 * hides the accept button and keeps only decline. The presenter of the CalroVelFeature, reached
 * through FeatureHelper2, is bound on each resume and unbound on detach. While bound, it sends the
 * recipient label and toast messages back through the CallDialogView methods.
 */
package com.norvivex.flex.features.fdx_call.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.accounts.dialog.ChannelsClickListener
import app.analytics.Logger2
import app.call.callbacks.CallDialogView
import app.context.FeatureHelper2
import app.covert.ui.ShadowCardDialogFragment
import app.ui.support.hide
import app.ui.support.showToast
import com.norvivex.flex.legacy.databinding.DialogCallBinding
import com.norvivex.flex.novatek.R
import calrovel.CalroVelFeature

class CalroVelDialogOut : ShadowCardDialogFragment(), CallDialogView {

    private val TAG = "CalroVelDialogOut"

    /**
     * internal, so code in the same module can run feature actions against this dialog's feature.
     */
    internal val callModelHolder = FeatureHelper2(CalroVelFeature::class.java)

    private var binding: DialogCallBinding? = null

    /**
     * Stateless callback that hangs up the outgoing call through the presenter.
     */
    object OutgoingHangUpAction : (CalroVelFeature) -> Unit {
        override fun invoke(callModel: CalroVelFeature) {
            callModel.presenter.hangUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogCallBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that setUserLabel returns early once the view is destroyed.
        binding = null
    }

    override fun onDetach() {
        Logger2.debug(TAG, "onDetach")
        super.onDetach()
        // The presenter stays bound through pauses and is released only here.
        callModelHolder.useFeature {
            callModel -> callModel.presenter.unbindView(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // An outgoing call has nothing to accept, so only decline remains.
        binding!!.cardViewAcceptButtonRoot.hide()
        binding!!.iconImage.setImageResource(R.drawable.ic_call_dialog_type_fdx)
        binding!!.titleText.text =
            "${getString(R.string.call_dialog_direction_out)} ${getString(R.string.call_dialog_type_fdx)}"
    }

    override fun onResume() {
        Logger2.debug(TAG, "onResume")
        super.onResume()
        // Set on every resume; each new listener replaces the previous one.
        binding!!.declineButtonRoot.setOnClickListener(ChannelsClickListener(this, 1))
        callModelHolder.useFeature {
            callModel -> callModel.presenter.bindView(this@CalroVelDialogOut)
        }
    }

    override fun isIncoming() = false

    override fun setUserLabel(userLabel: String) {
        // Guards against labels that arrive after onDestroyView.
        if (binding == null) return
        binding!!.recipientNameText.text = userLabel
    }

    override fun showMessage(messageRes: Int, param: String) {
        // A blank param means the message has no format argument.
        val message =
            if (param.isBlank()) getString(messageRes)
            else getString(messageRes, param)
        context?.let {
            it.showToast(message, Toast.LENGTH_SHORT)
        }
    }
}

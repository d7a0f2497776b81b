/*
 * Shows the dialog card for an incoming call. Its actions reach the CalroVelFeature through
 * FeatureHelper2. The presenter is bound to this view on every resume and unbound only on detach,
 * so it can call back into setUserLabel and showMessage while the dialog is visible. The nullable
 * view binding exists only between onCreateView and onDestroyView. The three action objects are
 * stateless feature callbacks, so they can be passed to useFeature from handlers without capturing
 * the fragment.
 */
package com.norvivex.flex.features.fdx_call.presentation.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.accounts.dialog.CompositeClickListener
import app.analytics.Logger2
import app.calls.FinishFeatureAction
import app.call.callbacks.CallDialogView
import app.context.FeatureHelper2
import app.covert.ui.ClickHandler
import app.covert.ui.ShadowCardDialogFragment
import app.ui.support.modelContains
import app.ui.support.showToast
import com.norvivex.flex.legacy.databinding.DialogCallBinding
import com.norvivex.flex.novatek.R
import calrovel.CalroVelFeature

class CalroVelDialogIn : ShadowCardDialogFragment(), CallDialogView {

    private val TAG = "CalroVelDialogIn"

    /**
     * The CalroVelFeature is looked up through this helper, which runs a given action against it.
     */
    val callModelHolder = FeatureHelper2(CalroVelFeature::class.java)

    private var binding: DialogCallBinding? = null

    /**
     * Ends the feature's current use by passing FinishFeatureAction; MicReleaseAction does the
     * same.
     */
    object PttReleaseAction : (CalroVelFeature) -> Unit {
        override fun invoke(callModel: CalroVelFeature) {
            callModel.presenter.callFeature.useFeature(FinishFeatureAction)
        }
    }

    object MicReleaseAction : (CalroVelFeature) -> Unit {
        override fun invoke(callModel: CalroVelFeature) {
            callModel.presenter.callFeature.useFeature(FinishFeatureAction)
        }
    }

    /**
     * Hangs up through the presenter, so the presenter decides how an incoming call is declined.
     */
    object IncomingHangUpAction : (CalroVelFeature) -> Unit {
        override fun invoke(callModel: CalroVelFeature) {
            callModel.presenter.hangUp()
        }
    }

    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        // Only on devices whose model contains "PNC360S" is the call key consumed as PTT release.
        // All other keys go to the default handling.
        return if (modelContains("PNC360S") && keyCode == KeyEvent.KEYCODE_CALL) {
            callModelHolder.useFeature(PttReleaseAction)
            true
        } else {
            super.handleMediaKey(keyCode, event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCallBinding.inflate(inflater, container, false)
        // The binding was just assigned, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that setUserLabel becomes a no-op once the view is gone.
        binding = null
    }

    override fun onDetach() {
        Logger2.debug(TAG, "onDetach")
        super.onDetach()
        // Unbinding here, not in onPause, keeps the presenter attached while the dialog is only
        // paused.
        callModelHolder.useFeature {
            callModel -> callModel.presenter.unbindView(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.iconImage.setImageResource(R.drawable.ic_call_dialog_type_fdx)
        // Joins the two strings with a single space between them.
        binding!!.titleText.text =
            "${getString(R.string.call_dialog_direction_in)} ${getString(R.string.call_dialog_type_fdx)}"
    }

    override fun onResume() {
        Logger2.debug(TAG, "onResume")
        super.onResume()
        // Listeners are set again on each resume, replacing the previous ones.
        binding!!.cardViewAcceptButtonRoot.setOnClickListener(ClickHandler(this, 2))
        binding!!.declineButtonRoot.setOnClickListener(CompositeClickListener(this, 3))
        callModelHolder.useFeature {
            // The qualified this is needed because an unqualified this inside the lambda does not
            // name the dialog.
            callModel -> callModel.presenter.bindView(this@CalroVelDialogIn)
        }
    }

    override fun isIncoming() = true

    override fun setUserLabel(userLabel: String?) {
        // Does nothing after onDestroyView, when the binding is null.
        binding?.let {
            it.recipientNameText.text = userLabel
        }
    }

    override fun showMessage(messageRes: Int, param: String) {
        // For an empty or whitespace-only param, the string is loaded without format arguments.
        val message =
            if (param.isBlank()) getString(messageRes)
            else getString(messageRes, param)
        // context is null once the fragment is detached, so no toast is shown then.
        context?.let {
            it.showToast(message, Toast.LENGTH_SHORT)
        }
    }
}

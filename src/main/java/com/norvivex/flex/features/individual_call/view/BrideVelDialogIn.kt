/*
 * Shows the incoming-call dialog: it inflates the shared call layout, builds the title from a
 * direction string and a call-type string, and attaches click handlers to the accept and decline
 * buttons. The presenter is reached through FeatureHelper2. onStart reports onViewStarted, and
 * onResume reports onViewResumed once the listeners are attached. Key presses go one of two ways:
 * to a presenter action for one device model, or tagged and handed to a key receiver. The
 * presenter pushes the recipient label and start errors back through the contract methods.
 */
package com.norvivex.flex.features.individual_call.view

import app.analytics.Logger2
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
import app.covert.ui.ClickHandler
import app.covert.ui.ShadowCardDialogFragment
import app.disclosure.ClickDispatcher
import app.context.FeatureHelper2
import app.ptt3.KirisunReceiverHolder
import app.ui.support.modelContains

class BrideVelDialogIn : ShadowCardDialogFragment(), CallDialogContract {

    val presenters = FeatureHelper2(BrideVelFeature::class.java)

    override fun isIncoming() = true

    /**
     * The binding exists only between onCreateView and onDestroyView. The lifecycle methods use !!
     * because they run while the view exists. The contract setters use ?. so a late call after the
     * view is gone does nothing.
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
        // This runs on every resume, so the listener is replaced each time and the accept button
        // takes focus again.
        with(binding!!.cardViewAcceptButtonRoot) {
            setOnClickListener(ClickDispatcher(this@BrideVelDialogIn, 8))
            requestFocus()
        }

        binding!!.declineButtonRoot.setOnClickListener(ClickHandler(this, 5))
        // The presenter is told only after both buttons have their listeners.
        presenters use { it.presenter.onViewResumed(this) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.iconImage.setImageResource(R.drawable.ic_call_dialog_accept)
        val direction  = getString(R.string.call_dialog_direction_in)
        val callType = getString(R.string.call_dialog_type_ptt)
        binding!!.titleText.text = "$direction $callType"
    }
    
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        Logger2.verbose(TAG, "handleKeyDown: model=${Build.MODEL}, keyCode=$keyCode")
        return when {
            // The key is consumed only when modelContains matches "PNC360S" and the key is
            // KEYCODE_CALL; in that case EndCall runs on the feature. Any other model or key falls
            // through to the superclass handling.
            modelContains("PNC360S") && keyCode == KeyEvent.KEYCODE_CALL -> {
                presenters use EndCall
                true
            }
            else -> super.handleMediaKey(keyCode, event)
        }
    }

    override fun handleOtherKey(action: Int, event: KeyEvent): Boolean {
        // mark the event as coming from the incoming call dialog
        event.source = 202
        // Below API 23 (M) the event is not forwarded, and false reports it as unhandled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KirisunReceiverHolder.get(ReceiverHelper()).onKeyUp(action, event)
        } else {
            false
        }
    }

    override fun setUserLabel(recipientName: String?) {
        binding?.recipientNameText?.text = recipientName
    }

    override fun showError(errorOnStart: Int) {
        // The value is used as a string resource id, and zero or below means there is no error to
        // show. Nothing is shown once the fragment has no context.
        if (errorOnStart > 0 && context != null) {
            Toast.makeText(context, errorOnStart, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * These singleton function objects can be passed to `presenters use` to run one presenter
     * action on the feature. EndCall is the one the call-key branch uses.
     */
    object EndCall: (BrideVelFeature) -> Unit {
        override fun invoke(feature: BrideVelFeature) { feature.presenter.acceptCall() }
    }

    object AcceptCall: (BrideVelFeature) -> Unit {
        override fun invoke(feature: BrideVelFeature) { feature.presenter.declineCall() }
    }

    object DeclineCall: (BrideVelFeature) -> Unit {
        override fun invoke(feature: BrideVelFeature) { feature.presenter.acceptCall() }
    }

    companion object {
        private const val TAG = "BrideVelDialogIn"
        const val DEFAULT_VALUE = 0
    }
}

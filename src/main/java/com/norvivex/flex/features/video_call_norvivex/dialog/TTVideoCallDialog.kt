package com.norvivex.flex.features.video_call_norvivex.dialog

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.contract.ActivityResultContracts
import app.videocall.VideoCallView
import com.norvivex.flex.legacy.databinding.DialogCallBinding
import com.norvivex.flex.novatek.R
import app.context.FeatureController
import app.context.NavScreen
import app.covert.ui.ShadowCardDialogFragment
import app.ui.support.hide
import app.ui.support.modelContains
import app.videocall2.VideoCallStateListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Call dialog for a video call; it shows the recipient and offers accept or decline depending on
 * the call state it is given.
 */
class TTVideoCallDialog : ShadowCardDialogFragment(), VideoCallStateListener, KoinComponent {

    /**
     * View bindings.
     */
    private var binding: DialogCallBinding? = null

    /**
     * Holder of the video call feature that receives the dialog's actions.
     */
    private val featureHolder: FeatureController<out NavScreen> by inject {
        parametersOf(VideoCallView::class.java)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    /**
     * Handles the call key on PNC360S devices.
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        // The call key is intercepted only on models whose name contains "PNC360S"; every other
        // key, or other device, falls through to the parent handler.
        return if (modelContains("PNC360S") && keyCode == KeyEvent.KEYCODE_CALL) {
            // Returning true marks the key as consumed, so the parent never sees the call key on
            // these devices.
            featureHolder.useFeature { asFeatureApi(it).showCallDialog() }
            true
        } else super.handleMediaKey(keyCode, event)
    }

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCallBinding.inflate(inflater, container, false)
        // The binding is set one line above, so the non-null assertion holds until onDestroyView
        // clears it.
        return binding!!.root
    }

    /**
     * @see Fragment.onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is gone so the dialog does not keep the destroyed view hierarchy
        // alive.
        binding = null
    }

    /**
     * @see Fragment.onResume
     */
    override fun onResume() {
        super.onResume()

        // Listening only while resumed keeps setState from touching the binding while the view may
        // be destroyed; onPause removes it again.
        featureHolder.useFeature { asFeatureApi(it).showIncomingRequest(this) }
    }

    /**
     * @see Fragment.onPause
     */
    override fun onPause() {
        super.onPause()

        featureHolder.useFeature { asFeatureApi(it).showPendingRequest(this) }
    }

    /**
     * Updates the dialog for the given call state.
     */
    override fun setState(container: VideoCallState) {
        // Assumes a view exists; this holds only while the listener is registered between onResume
        // and onPause.
        binding!!.recipientNameText.text = container.recipientName

        binding!!.declineButtonRoot.setOnClickListener {
            featureHolder.useFeature { asFeatureApi(it).closeCallView() }
        }

        when (container.status) {
            // Removes any accept action left over from an earlier INCOMING state, so a connecting
            // call cannot be accepted.
            VideoCallState.Status.CONNECTING -> binding!!.cardViewAcceptButtonRoot.setOnClickListener(null)

            VideoCallState.Status.ACCEPTED -> {
                // Once accepted, the accept button is hidden and its click action dropped, so only
                // decline remains.
                binding!!.cardViewAcceptButtonRoot.hide()
                binding!!.iconImage.setImageResource(R.drawable.ic_video_call_user)
                binding!!.titleText.text = getString(R.string.call_dialog_direction_out) + " " + getString(R.string.call_dialog_type_video)
                binding!!.cardViewAcceptButtonRoot.setOnClickListener(null)
            }

            VideoCallState.Status.INCOMING -> {
                binding!!.iconImage.setImageResource(R.drawable.ic_video_call_user)
                binding!!.titleText.text = getString(R.string.call_dialog_direction_in) + " " + getString(R.string.call_dialog_type_video)
                // Accepting an incoming call opens the call dialog through the feature, the same
                // action as the PNC360S call key.
                binding!!.cardViewAcceptButtonRoot.setOnClickListener {
                    featureHolder.useFeature { asFeatureApi(it).showCallDialog() }
                }
            }
        }
    }

    /**
     * Throws ClassCastException if the held feature is not a VideoCallView.
     */
    private fun asFeatureApi(feature: NavScreen): VideoCallView = feature as VideoCallView

    /** Asks for camera and microphone access before the video call is accepted (DispatchClickListener). */
    val permissionRequester = PermissionRequester(this)

    /** Once camera and microphone are granted, the call dialog opens (the accept action). */
    class PermissionCallback(private val dialog: TTVideoCallDialog) : () -> Unit {
        override fun invoke() {
            dialog.featureHolder.useFeature { dialog.asFeatureApi(it).showCallDialog() }
        }
    }

    /** The video call feature holder; CaptureClickListener (else kind) dispatches [ButtonClickAction] to it. */
    val viewModel: FeatureController<out NavScreen> get() = featureHolder

    /**
     * Declines the call: closes the call view, as the decline button set in setState does. GUESS:
     * the decline click, since the accept click is DispatchClickListener's (permissions first).
     */
    class ButtonClickAction(private val dialog: TTVideoCallDialog) : (NavScreen) -> Unit {
        override fun invoke(feature: NavScreen) {
            dialog.asFeatureApi(feature).closeCallView()
        }
    }

    /** Asks for camera and microphone access and runs the callback when both are granted. */
    class PermissionRequester(dialog: TTVideoCallDialog) {
        private var callback: (() -> Unit)? = null
        private val launcher = dialog.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val callback = callback
            this.callback = null
            if (results.values.all { it }) callback?.invoke()
        }

        fun request(callback: () -> Unit) {
            this.callback = callback
            launcher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
        }
    }
}

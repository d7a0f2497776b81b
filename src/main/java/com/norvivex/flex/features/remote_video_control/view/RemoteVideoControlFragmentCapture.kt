package com.norvivex.flex.features.remote_video_control.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.Logger2
import app.call6.CallManager2
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.dispatch.ActionRunnable
import app.provider.UserManager
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlController
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog
import com.norvivex.flex.legacy.databinding.FragmentRemoteVideoControlCaptureBinding
import com.norvivex.flex.novatek.R
import remotevideo.RemoteVideoCaptureViewModel

/**
 * The asked user's side of a remote video: captures his camera in CallManager2's RemoteVideo mode
 * while the asking user plays it. Camera switch, torch and camera on/off act on the running
 * capture; the user button ends the remote video. Opened and closed through the DialogManager.
 */
class RemoteVideoControlFragmentCapture : Fragment() {

    var binding: FragmentRemoteVideoControlCaptureBinding? = null

    private val viewModel: RemoteVideoCaptureViewModel by lazy {
        ViewModelProvider(this).get(RemoteVideoCaptureViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRemoteVideoControlCaptureBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        instance = this
        val userId = arguments?.getInt(RemoteVideoIncomingAcceptDialog.EXTRA_USER_ID) ?: 0
        viewModel.captureTarget = AppComponentHolder.getModule(UserManager::class.java).getUser(userId)
            ?: viewModel.captureTarget
        val callManager = viewModel.getRemoteControl()
        Logger2.debug("RVCVMCapture", "=>viewOnCreated state=${callManager.state}")
        callManager.bindView(binding.videoViewCapture, true)
        if (callManager.state == CallManager2.CallState.Closed) {
            val config = CallManager2.CallConfig(
                isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
                iconRes = R.drawable.status_remote_video,
                title = viewModel.captureTarget.name ?: "",
            )
            config.backCamera = arguments?.getBoolean(RemoteVideoControlController.EXTRA_FRONT_CAMERA) != true
            callManager.open(CallManager2.CallMode.RemoteVideo, config)
            callManager.start()
            viewModel.recordRemoteVideo(true)
        }
        binding.cameraSwitchButton.setOnClickListener {
            val config = callManager.config
            config.backCamera = !config.backCamera
            // The torch only works with the back camera.
            config.flashOn = config.flashOn && config.backCamera
            viewModel.resetCaptureConfig()
            updateButtons()
        }
        binding.flashOnOffLayout.setOnClickListener {
            val config = callManager.config
            config.flashOn = !config.flashOn && config.backCamera
            viewModel.resetCaptureConfig()
            updateButtons()
        }
        binding.cameraOnOffButton.setOnClickListener {
            val config = callManager.config
            config.videoEnabled = !config.videoEnabled
            viewModel.resetCaptureConfig()
            updateButtons()
        }
        // Ends the remote video; the asking user is told by the feature.
        binding.cvUserButton.setOnClickListener { finish() }
        updateButtons()
        applyVideoState(this, callManager.getCallType(), callManager.state)
    }

    private fun updateButtons() {
        val binding = binding ?: return
        val config = viewModel.getRemoteControl().config
        binding.cameraOnOffButton.isActivated = config.videoEnabled
        binding.cameraSwitchButton.isActivated = config.backCamera
        binding.cameraSwitchButton.visibility =
            if (config.videoEnabled && !config.cameraAvailable && config.cameraCount > 1) View.VISIBLE else View.GONE
        binding.flashOnOffLayout.visibility =
            if (config.backCamera && !config.cameraAvailable) View.VISIBLE else View.GONE
        binding.flashOnOffButton.isActivated = config.flashOn
    }

    override fun onDestroyView() {
        viewModel.getRemoteControl().unbindView()
        if (instance === this) {
            instance = null
        }
        binding = null
        super.onDestroyView()
        Logger2.debug("RVCVMCapture", "<=viewOnDestroy")
    }

    companion object {
        /** The shown capture screen, if any. */
        private var instance: RemoteVideoControlFragmentCapture? = null

        /** Closes the capture screen; its view model stops the capture. */
        fun finish() {
            AppComponentHolder.getModule(DialogManager::class.java)
                .removeDialog(RemoteVideoControlFragmentCapture::class.java)
        }

        /** Closes the capture screen when the feature goes away. */
        fun close() = finish()

        /** Called for every capture state change: updates the shown screen on its own thread. */
        fun onStateChanged(mode: CallManager2.CallMode, state: CallManager2.CallState) {
            val fragment = instance ?: return
            fragment.view?.post(ActionRunnable(fragment, mode, state, 1))
        }

        /** Shows the captured picture only while the remote video capture runs. */
        @JvmStatic
        fun applyVideoState(
            fragment: RemoteVideoControlFragmentCapture,
            mode: CallManager2.CallMode,
            state: CallManager2.CallState
        ) {
            val binding = fragment.binding ?: return
            binding.videoViewCapture.visibility =
                if (mode == CallManager2.CallMode.RemoteVideo && state == CallManager2.CallState.Started) View.VISIBLE else View.INVISIBLE
        }
    }
}

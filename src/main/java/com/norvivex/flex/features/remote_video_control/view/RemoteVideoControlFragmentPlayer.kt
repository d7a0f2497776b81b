package com.norvivex.flex.features.remote_video_control.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.Logger2
import app.audio2.SoundStateCallback
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.provider.UserManager
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog
import com.norvivex.flex.legacy.databinding.FragmentRemoteVideoControlPlayerBinding
import ellavel.presenter.DeferredTask
import remotevideo.MediaConnectionGetter
import remotevideo.RemoteVideoPlayerViewModel

/**
 * The asking user's side of a remote video: plays the asked user's camera. The audio button
 * mutes or unmutes the played sound, which also follows the phone's audio state. Opened and
 * closed through the DialogManager; closing ends the remote video.
 */
class RemoteVideoControlFragmentPlayer : Fragment() {

    var binding: FragmentRemoteVideoControlPlayerBinding? = null

    private val viewModel: RemoteVideoPlayerViewModel by lazy {
        ViewModelProvider(this).get(RemoteVideoPlayerViewModel::class.java)
    }

    /** Whether the user muted the played sound. */
    var audioMuted = false

    /** Reapplies the sound state when the phone's audio state changes. */
    private val soundListener = object : SoundStateCallback {
        override fun applyVolumeState(
            audioStreamMode: Int,
            vibrationActive: Boolean,
            currentAudioStream: Int,
            modeActive: Boolean
        ) {
            view?.post(DeferredTask(this@RemoteVideoControlFragmentPlayer, 1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRemoteVideoControlPlayerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val userId = arguments?.getInt(RemoteVideoIncomingAcceptDialog.EXTRA_USER_ID) ?: 0
        viewModel.target = AppComponentHolder.getModule(UserManager::class.java).getUser(userId)
            ?: viewModel.target
        val target = viewModel.target
        binding.eventText.text = target.name
        binding.videoViewPlayer.setIMediaConnectionProvider(MediaConnectionGetter(viewModel.mediaConnectionLazy.value))
        binding.videoViewPlayer.updateSessionId(target.level)
        binding.videoViewPlayer.setVideoEnabled(true)
        FeatureHelper2(RemoteVideoControlFeature::class.java).useFeature { feature ->
            feature.manager?.setVideoUser(target.userId, binding.videoViewPlayer, true)
        }
        binding.playerAudioOnOfButton.setOnClickListener {
            audioMuted = !audioMuted
            applyAudioState()
        }
        AppComponentHolder.registerObserver(soundListener)
        applyAudioState()
        Logger2.debug("RVCVMPlayer", "=>viewOnCreated user=${target.userId}")
    }

    /** Mutes the played sound when the user or the phone mutes it. */
    fun applyAudioState() {
        val binding = binding ?: return
        val muted = audioMuted || viewModel.getPlayer().isMuted()
        binding.videoViewPlayer.setMuteAudio(muted)
        binding.playerAudioOnOfButton.isActivated = !muted
    }

    override fun onDestroyView() {
        AppComponentHolder.unregisterObserver(soundListener)
        binding?.videoViewPlayer?.releasePlayer()
        binding = null
        super.onDestroyView()
        Logger2.debug("RVCVMPlayer", "<=viewOnDestroy")
    }

    companion object {
        /** Closes the player screen. */
        fun finish() {
            AppComponentHolder.getModule(DialogManager::class.java)
                .removeDialog(RemoteVideoControlFragmentPlayer::class.java)
        }

        /** Closes the player screen when the feature goes away. */
        fun close() = finish()
    }
}

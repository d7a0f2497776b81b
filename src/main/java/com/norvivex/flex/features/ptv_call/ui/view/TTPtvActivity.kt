package com.norvivex.flex.features.ptv_call.ui.view

import android.os.Bundle
import android.view.WindowManager
import app.analytics.AutoTagLogger
import app.call.log.FeatureContract
import app.context.FeatureHelper2
import app.covert.ui.ClickHandler
import app.model2.UserEntry
import app.ui.support.observeLive
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.legacy.databinding.ActivityForceVideoNorvivexBinding
import ellavel.presenter.CameraStateHandler
import ellavel.presenter.DeferredTask
import ellavel.presenter.EllaVelPresenter
import ellavel.presenter.MicStateHandler
import ellavel.presenter.UserListHandler
import ellavel.presenter.VideoStateHandler
import org.koin.android.ext.android.inject
import userlist.UserListView

/**
 * The push-to-video call screen (FeatureContract.launchVideo starts it with SESSION_NAME and
 * in_out_call): plays the talking peer's video, shows who talks, the call's users and each peer's
 * camera and mic state from [EllaVelPresenter]; the cancel button ends the outgoing call.
 */
class TTPtvActivity : BaseFlexActivity() {

    /** A peer's last known camera (showFlash) and mic (showCamera) state; both start on. */
    class PeerState {
        var showFlash: Boolean = true
        var showCamera: Boolean = true
    }

    lateinit var binding: ActivityForceVideoNorvivexBinding
    lateinit var userListView: UserListView

    val presenter2: EllaVelPresenter by inject()
    val presenterHolder = FeatureHelper2(FeatureContract::class.java)

    val peerStates = HashMap<UserEntry, PeerState>()
    /** The peer whose video is shown. */
    var peer: UserEntry? = null
    var videoEnabled: Boolean = true
    var inOutCall: Boolean = false

    /** The own user. */
    val currentPeer: UserEntry
        get() = presenter2.userManager.currentUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoTagLogger.debug { "onCreate" }
        binding = ActivityForceVideoNorvivexBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        inOutCall = intent.getBooleanExtra("in_out_call", false)

        userListView = UserListView(this)
        binding.userListButton.setOnClickListener { userListView.show(it) }
        binding.ptvPttBackgroundCancel.setOnClickListener(ClickHandler(this, 6))

        observeLive(presenter2.miveNixLive, VideoStateHandler(this))
        observeLive(presenter2.cameraStateLive, CameraStateHandler(this))
        observeLive(presenter2.micStateLive, MicStateHandler(this))
        observeLive(presenter2.usersLive, UserListHandler(this))
    }

    override fun onResume() {
        super.onResume()
        binding.root.post(DeferredTask(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        userListView.dismiss()
        presenterHolder.pause()
    }

    /** Shows the own mic and camera state from the call config on the mute and camera buttons. */
    fun updateVideoMute() {
        val config = presenter2.configProvider.config
        binding.muteIcon.isActivated = config.micMuted
        binding.cameraOnOffButton.isActivated = config.cameraEnabled
    }
}

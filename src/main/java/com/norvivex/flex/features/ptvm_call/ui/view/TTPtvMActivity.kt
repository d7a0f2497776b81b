/*
 * Runs the screen of a push-to-video call. onCreate inflates the binding, sets each control's
 * first state from the capture config held by the view model, and wires listeners. onClick flips
 * flash, camera-switch, camera or mic flags in that shared config, updates the icons and tells the
 * view model, and for camera and mic also the call session. onResume binds this activity to the
 * call presenter and takes a wake lock; onPause undoes both, in reverse order. A sound-state
 * callback is registered in onCreate and removed in onDestroy.
 */
package com.norvivex.flex.features.ptvm_call.ui.view

import app.analytics.AutoTagLogger
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.view.isVisible
import app.audio2.SoundStateCallback
import app.ptt.call.ActivityStartRunnable
import app.ptt.call.ActivityTouchListener
import app.ptt.call.ButtonPositionLambda
import app.ptt.call.ControlPanelVisibilityLambda
import app.ptt.call.PttKeyListener
import app.ptt.call.PttTouchListener
import app.ptt.call.PtvMViewModel
import app.ptt.call.UserListUpdateLambda
import app.capture.TaggedLogger
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import com.norvivex.ptvm.databinding.ActivityForceVideoNorvivexPtvmBinding
import app.di.AppComponentHolder
import app.accounts.dialog.ChannelsClickListener
import app.accounts.dialog.DispatchingClickListener
import app.context.FeatureHelper2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dorretix.DorreTixController
import app.dorretix.finishCall
import app.dorretix.presenter
import app.ui.support.observeLive
import app.ui.support.hide
import app.ui.support.makeInvisible
import app.ui.support.observeSize
import app.ui.support.show
import userlist.ListKind
import userlist.UserListView
import io.reactivex.disposables.CompositeDisposable
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView
import org.koin.core.parameter.parametersOf

@RequiresApi
class TTPtvMActivity : BaseFlexActivity(),
    View.OnClickListener {

    companion object {
        const val initialState = 0
    }
    lateinit var binding: ActivityForceVideoNorvivexPtvmBinding
    lateinit var userListView: UserListView
    /**
     * Read from the "in_out_call" extra in onCreate; a missing extra or bundle gives false.
     */
    var inOutCall = false
    /**
     * Every call into the call session or call presenter goes through useFeature on this helper.
     */
    val presenterRunner = FeatureHelper2(DorreTixController::class.java)
    val users = ArrayList<ConferenceVideoCallView.ConferenceUserModel>()
    val disposables = CompositeDisposable()
    /**
     * Replaced with a new lock on each onResume and released in onPause if still held.
     */
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Koin builds the view model on first access to value, passing the same "in_out_call" flag,
     * which defaults to false.
     */
    val presenterLazy = viewModel<PtvMViewModel> { parametersOf(intent.extras?.getBoolean("in_out_call") ?: false) }
    val eventSubscriber = CallStateListener()

    /**
     * Ignores all four arguments: any volume or state change posts an ActivityStartRunnable for
     * this activity onto the UI thread.
     */
    inner class CallStateListener : SoundStateCallback {
        override fun applyVolumeState(value: Int, state: Boolean, secondValue: Int, secondState: Boolean) {
            runOnUiThread(ActivityStartRunnable(this@TTPtvMActivity))
        }
    }

    /**
     * Shows the video player when any user has video or the zoom is exactly 0f. For example, no
     * video users and zoom 1.5f hides it. It uses binding, so it must run after the binding is
     * set.
     */
    fun updateOverlayVisibility() {
        val hasVideoUsers = getPresenter().usersRepository.hasVideoUsers()
        val scale = getPresenter().zoom
        binding.videoPlayer.isVisible = hasVideoUsers || scale == 0f
    }

    override fun onClick(v: View?) {
        if (v != null) {
            AutoTagLogger.debug { "=>action onClick id=" + v.id }
        }
        if (v != null) {
            if (v.id == R.id.imageViewFlashState) {
                AutoTagLogger.debug { "=onClick flash_on_of_layout" }
                val config = getPresenter().videoCallController.config
                config.isFlashliteOn = !config.isFlashliteOn
                binding.imageViewFlashState.setActivated(config.isFlashliteOn)
                getPresenter().onCaptureConfigChanges()
            } else if (v.id == R.id.imageViewChangeCameraState) {
                AutoTagLogger.debug { "=onClick switch_camera_layout" }
                val config = getPresenter().videoCallController.config
                // After the switch, flash stays on only if it was on and the new camera is the
                // front one. For example, flash on while switching from front to back gives
                // isFront false, so flash becomes false.
                config.isFront = !config.isFront

                if (config.isFlashliteOn && config.isFront) {
                    config.isFlashliteOn = true
                } else {
                    config.isFlashliteOn = false
                }

                // Activated means the back camera is in use.
                binding.imageViewChangeCameraState.setActivated(!config.isFront)

                // The flash button is shown only for the front camera, matching the flag rule
                // above.
                if (config.isFront) {
                    binding.imageViewFlashState.setActivated(config.isFlashliteOn)
                    show(binding.imageViewFlashState)
                } else {
                    hide(binding.imageViewFlashState)
                }
                getPresenter().onCaptureConfigChanges()
            } else if (v.id == R.id.imageViewCameraState) {
                AutoTagLogger.debug { "=onClick camera_on_of_layout" }
                val config = getPresenter().videoCallController.config
                config.isCameraEnabled = !config.isCameraEnabled
                binding.imageViewCameraState.setActivated(config.isCameraEnabled)
                // The session receives the new camera state before the view updates below.
                presenterRunner.useFeature { it.callSession.sendCamera(config.isCameraEnabled) }
                // The switch button needs the camera on, isInBackground1 false, and more than one
                // camera. A device with camerasCount 1 never shows it.
                if (config.isCameraEnabled && !config.isInBackground1 && config.camerasCount > 1) {
                    show(binding.imageViewChangeCameraState)
                    // The capture preview comes back only while the PTV button is activated.
                    if (binding.ptvButtonView.isActivated) {
                        show(binding.videoViewCapture)
                    }
                    if (config.isFront) {
                        binding.imageViewFlashState.setActivated(config.isFlashliteOn)
                        show(binding.imageViewFlashState)
                    }
                } else {
                    hide(binding.imageViewChangeCameraState)
                    makeInvisible(binding.videoViewCapture)
                    // Turning the camera off, or failing any of the conditions above, also clears
                    // the flash flag so it is off in the config passed on by
                    // onCaptureConfigChanges.
                    config.isFlashliteOn = false
                    hide(binding.imageViewFlashState)
                }

                getPresenter().onCaptureConfigChanges()
            } else if (v.id == R.id.imageViewMicState) {
                val config = getPresenter().videoCallController.config
                config.isMicEnabled = !config.isMicEnabled
                getPresenter().videoCallController.setMuted(config.isMicEnabled)
                // The mic icon is activated when the mic is disabled, and the session is sent the
                // inverted flag.
                binding.imageViewMicState.setActivated(!config.isMicEnabled)

                presenterRunner.useFeature { it.callSession.sendMic(!config.isMicEnabled) }
            }
            if (v != null) {
                AutoTagLogger.debug { "<=action onClick id=" + v.id }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "=>onCreate" }
        TaggedLogger.debugCache = false
        super.onCreate(savedInstanceState)
        // Same extra as the view model parameter, read here for the activity's own flag.
        inOutCall = intent.extras?.getBoolean("in_out_call") == true
        binding =  ActivityForceVideoNorvivexPtvmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is the first getPresenter call, so the view model is created here.
        updateOverlayVisibility()
        val config = getPresenter().videoCallController.config
        // The first flash visibility follows the same front-camera rule as onClick, but also
        // requires isInBackground1 to be false.
        if (config.isFront && !config.isInBackground1) {
            binding.imageViewFlashState.setActivated(config.isFlashliteOn)
            show(binding.imageViewFlashState)
        } else {
            hide(binding.imageViewFlashState)
        }
        // Same three conditions that onClick uses when the camera is toggled.
        if (config.isCameraEnabled && !config.isInBackground1 && config.camerasCount > 1) {
            binding.imageViewChangeCameraState.setActivated(!config.isFront)
            show(binding.imageViewChangeCameraState)
        } else {
            hide(binding.imageViewChangeCameraState)
        }
        show(binding.imageViewMicState)
        binding.imageViewMicState.setActivated(!getPresenter().videoCallController.config.isMicEnabled)
        binding.imageViewMicState.setOnClickListener(this)
        binding.imageViewCameraState.setActivated(config.isCameraEnabled)
        binding.interactionFrame.setOnTouchListener(ActivityTouchListener(this))
        binding.root.setOnKeyListener(PttKeyListener(this))
        binding.imageViewCameraState.setOnClickListener(this)
        binding.imageViewFlashState.setOnClickListener(this)
        binding.imageViewChangeCameraState.setOnClickListener(this)
        binding.callCancelIcon.setOnClickListener(ChannelsClickListener(this, 5))
        binding.ptvButtonView.setOnTouchListener(PttTouchListener(this))
        binding.userListButton.setOnClickListener(DispatchingClickListener(this, 2))
        // The orientation is captured once, at creation, and passed to the size callback.
        observeSize(binding.constraintLayoutRoot, ButtonPositionLambda(this, resources.configuration.orientation))
        val listKind = ListKind.PTV
        userListView = UserListView(this)
        val window = window
        // Keep the screen on and show the call above the lock screen
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        // Both observers are tied to this activity through observeLive; user list and talking
        // changes go to the lambda classes.
        observeLive(getPresenter().usersLiveData, UserListUpdateLambda(this))
        observeLive(getPresenter().talkingLiveData, ControlPanelVisibilityLambda(this))
        // Must stay paired with the unregister in onDestroy, or the callback would keep posting
        // runnables for a destroyed activity.
        AppComponentHolder.registerObserver(eventSubscriber)
    }

    override fun onDestroy() {
        AutoTagLogger.debug { "=>onDestroy" }
        AppComponentHolder.unregisterObserver(eventSubscriber)
        disposables.clear()
        // userListView is lateinit and is set in onCreate, so this relies on onCreate having run.
        userListView.release()
        super.onDestroy()
        AutoTagLogger.debug { "<=onDestroy" }
    }

    override fun onPause() {
        AutoTagLogger.debug { "=>onPause" }
        // The view is unbound before super.onPause, mirroring onResume, which binds after
        // super.onResume.
        presenterRunner.useFeature { it.callComponent.presenter.unbindView(this@TTPtvMActivity) }
        super.onPause()
        try {
            // Releases only a held lock, so a lock already released is not released twice; any
            // exception from release is swallowed.
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                }
            }
        } catch (ignore: Exception) {
        }
        AutoTagLogger.debug { "<=onPause" }
    }

    override fun onResume() {
        AutoTagLogger.debug { "=>onResume" }
        super.onResume()
        presenterRunner.useFeature {
            it.callComponent.presenter.bindView(this@TTPtvMActivity)
        }
        // A new lock is created on every resume; the previous one was released in onPause.
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired, and FULL_WAKE_LOCK keeps it
        // bright. It is acquired with no timeout, so it is held until onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP or
                PowerManager.FULL_WAKE_LOCK, "videocall:ttptvmactivity")
        wakeLock?.acquire()
        updateOverlayVisibility()
        AutoTagLogger.debug { "<=onResume" }
    }

    /**
     * super is not called, so Back does not close the activity directly; it only asks the call
     * session to finish the call.
     */
    override fun onBackPressed() {
        presenterRunner.useFeature { it.callSession.finishCall() }
    }

    /**
     * Resolves the lazy Koin view model; the first call creates it with the "in_out_call"
     * parameter.
     */
    fun getPresenter(): PtvMViewModel {
        return presenterLazy.value
    }
}

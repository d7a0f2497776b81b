/*
 * Runs the video call screen: onCreate inflates the layout, sets each control button's icon and
 * visibility from the call feature's config, registers two listeners with AppComponentHolder and
 * starts the call only when its state is Closed. Button clicks flip fields of that config, push it
 * back through reconfigure or setMicMuted, then redraw icons and rebuild the focus chain. onResume
 * binds this activity as callView of the presenter's session state and adds five Rx subscriptions
 * tied to it by untilDetached, and onPause empties them and unbinds. onDestroy unregisters both
 * listeners that onCreate registered.
 */
package com.norvivex.flex.features.video_call_norvivex.norvivex_video

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.adapter.DoOnNextAction
import app.adapter.HandlerAdapter
import app.adapter.CallbackAdapter as NextCallbackAdapter
import app.adapter.SwitchFunctionWrapper
import app.adapter.TaggedFunctionWrapper
import app.ambient.FunctionConsumer as AmbientFunctionConsumer
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.audio2.SoundStateCallback
import app.call6.CallManager2 as CallManager
import app.call6.MuxerEventListener
import app.call5.CallEvent
import app.capture.TaggedLogger
import app.context.FeatureHelper2 as FeatureHelper
import app.di.AppComponentHolder
import app.dispatch2.CallDispatcher
import app.dispatch2.CallbackAdapter
import app.dispatch2.TaskAdapter
import app.domain.ObservableUseCase
import app.fragment.callbacks.ClickDispatcher2 as ClickDispatcher
import app.sensor.ConfigActionDispatcher
import model.debugSettings
import app.sensor.events.ButtonLayoutLambda
import app.sensor.events.CallActivityRunnable
import app.sensor.events.CallStateForwarder
import app.sensor.events.CameraMuteLog
import app.sensor.events.ControlModeRunnable
import app.sensor.events.ErrorReporter
import app.sensor.events.FilterOrConsumer
import app.sensor.events.FinishOnEventLambda
import app.sensor.events.ForwardPendingLambda
import app.sensor.events.IgnoreErrorLambda
import app.sensor.events.IgnoreResultLambda
import app.sensor.events.MediaConnectionGetter
import app.sensor.events.NoOpBooleanAction
import app.sensor.events.NoOpPairAction
import app.sensor.events.NotLocalEventFilter
import app.sensor.events.OnEnabledAction
import app.sensor.events.PairToSelectAction
import app.sensor.events.PrintErrorAction
import app.sensor.events.PrintStackAction
import app.sensor.events.PrintStackTraceLambda
import app.sensor.events.RefreshOnEnable
import app.sensor.events.VideoCallView
import app.sensor.events.VideoCallCleanup
import app.sensor.events.ViewCreatedLog
import app.token.ConsumerAction
import app.token.DoOnNextConsumer
import app.ui.support.observeSize
import app.videocall.BindActivityLogger
import app.videocall.SendCameraLogger
import app.videocall.SendMicLogger
import app.videocall.UnbindActivityLogger
import app.videocall.VideoCallFeature
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.app.main.view.FunctionConsumer
import com.norvivex.flex.legacy.databinding.ActivityVideoNorvivexBinding
import com.norvivex.flex.novatek.R
import com.norvivex.libcapture.NorvivexCapture2View
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.android.schedulers.AndroidSchedulers

@RequiresApi
class TTVideoActivity : BaseFlexActivity(), VideoCallView, View.OnClickListener {
    /**
     * Set in onCreate before any other use; reading this lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityVideoNorvivexBinding
    /**
     * Koin resolves it lazily on first access; the call feature, settings repository, media
     * connection and vibration controller used below all come from it.
     */
    val viewModel: VideoCallCleanup by viewModel()
    /**
     * Clicks, onPause, onResume and back all pass blocks to useFeature on this helper to reach the
     * VideoCallFeature presenter.
     */
    val obtain = FeatureHelper(VideoCallFeature::class.java)
    /**
     * Only ever 1.0 or 0.0: the speaker button toggles between the two, and updateSpeakerState
     * treats 0.0 as muted.
     */
    var currentVolume = 1.0f
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    val sessionListener = SessionListener()

    /**
     * Ignores all four reported values and only posts CallActivityRunnable to the UI thread, so
     * nothing here touches views from the callback thread.
     */
    inner class SessionListener : SoundStateCallback {
        override fun applyVolumeState(
            audioStreamMode: Int,
            vibrationActive: Boolean,
            currentAudioStream: Int,
            modeActive: Boolean
        ) {
            this@TTVideoActivity.runOnUiThread(CallActivityRunnable(this@TTVideoActivity))
        }
    }

    val modeStateListener = ModeStateListener()

    inner class ModeStateListener : MuxerEventListener {
        // Passes the mode and state unchanged to ControlModeRunnable, run on the UI thread.
        override fun onStateChanged(mode: CallManager.CallMode, state: CallManager.CallState) {
            this@TTVideoActivity.runOnUiThread(
                ControlModeRunnable(
                    this@TTVideoActivity,
                    mode,
                    state
                )
            )
        }
    }

    /**
     * Called from onCreate after the player has its media connection provider. SESSION_NAME is
     * required: the !! throws NullPointerException if the intent lacks it. A missing
     * INCOMING_SESSION_ID falls back to -1, which is passed to the player as is.
     */
    override fun onConnected() {
        val sessionName = intent.getStringExtra("SESSION_NAME")!!
        val incomingSessionId: Int =
            intent.getIntExtra("INCOMING_SESSION_ID", -1)
        AutoTagLogger.verbose {
            "=>connectToSession sessionName=$sessionName, incomingSessionId=$incomingSessionId"
        }
        binding.playerView.updateSessionId(incomingSessionId)
    }

    /**
     * Fixed order that updateFocusOrder uses as the focus chain; buttons that are not VISIBLE are
     * skipped.
     */
    private val actionButtonIds = listOf(
        R.id.switchPhoneActionFab,
        R.id.flash_on_of_layout,
        R.id.switchCameraActionFab,
        R.id.localVideoActionFab,
        R.id.muteActionFab
    )
    /**
     * Last camera and mic states shown to the user; both start true, so a first report of true is
     * swallowed without a toast.
     */
    var cameraEnabled: Boolean = true
    var micEnabled: Boolean = true

    /**
     * Compares with the stored cameraEnabled first, so repeated reports with the same value
     * neither redraw the player nor toast. Only a change updates the player's session id and video
     * flag and shows the name plus the on or off hint; a null name prints as "null".
     */
    override fun showMessage(
        currentIncomingSessionId: Int,
        name: String?,
        cameraEnabled: Boolean
    ) {
        if (this.cameraEnabled == cameraEnabled) {
            return
        }
        this.cameraEnabled = cameraEnabled
        binding.playerView.updateSessionId(currentIncomingSessionId)
        binding.playerView.setVideoEnabled(cameraEnabled)
        Toast.makeText(
            this,
            "$name ${(if (cameraEnabled) resources.getString(R.string.video_hint_camera_on) else resources.getString(R.string.video_hint_camera_off))}",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Same change-only rule as showMessage, applied to the mic; the player only gets the session
     * id, and the new state shows only in the toast.
     */
    override fun updateStatus(currentIncomingSessionId: Int, name: String?, micEnabled: Boolean) {
        if (this.micEnabled == micEnabled) {
            return
        }

        this.micEnabled = micEnabled
        binding.playerView.updateSessionId(currentIncomingSessionId)
        Toast.makeText(
            this,
            "$name ${(if (micEnabled) resources.getString(R.string.video_hint_mic_on) else resources.getString(
                R.string.video_hint_mic_off
            ))}",
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * Logs after super.finish, so the entry marks a finish that was already requested.
     */
    override fun finish() {
        super.finish()
        Logger2.debug("TTVideoActivity", "<=finish")
    }

    /**
     * Muted if either the stored speaker setting says so or the button has set currentVolume to
     * 0.0. For example, setting unmuted and volume 0.0 gives true, and pressing the button again
     * cannot unmute a muted setting.
     */
    fun updateSpeakerState() {
        val shouldMute = viewModel.settingsRepo.isSpeakerMuted() || (currentVolume == 0.0f)
        AutoTagLogger.debug { "controlSpeakerMute " + shouldMute }
        binding.playerView.setMuteAudio(shouldMute)
    }

    /**
     * A null view is ignored. config is read once, and each branch changes fields on that object
     * and hands it back to the call feature before redrawing the button's icon.
     */
    override fun onClick(buttonAsView: View?) {
        val config = viewModel.callFeature.config
        buttonAsView?.let { view ->
            when (view.id) {
                R.id.switchPhoneActionFab -> {
                    // Flips between the only two values; for example 1.0 becomes 0.0, which
                    // updateSpeakerState turns into a muted player.
                    currentVolume = if (currentVolume == 0.0f) 1.0f else 0.0f
                    updateSpeakerState()

                    binding.switchPhoneIcon.setImageResource(
                        if (currentVolume == 1.0f)
                            R.drawable.ic_ptv_unmute
                        else {
                            R.drawable.ic_ptv_mute
                        }
                    )
                }

                R.id.flash_on_of_layout -> {
                    Logger2.debug("TTVideoActivity", "=onClick flash_on_of_layout")
                    // reconfigure follows the flip so that the call feature receives the same
                    // flash state the icon then shows.
                    config.flashOn = !config.flashOn
                    viewModel.callFeature.reconfigure(config)

                    binding.flashOnOffButton.setImageResource(
                        if (!config.flashOn)
                            R.drawable.ic_ptv_flash_off
                        else {
                            R.drawable.ic_ptv_flash_on
                        }
                    )
                }

                R.id.switchCameraActionFab -> {
                    config.backCamera = !config.backCamera
                    // Flash stays on only with the back camera: back true with flash on switches
                    // to front and forces flash false, and switching back leaves it false until
                    // pressed again.
                    config.flashOn = config.flashOn && config.backCamera
                    viewModel.callFeature.reconfigure(config)

                    // Hides the flash control while the front camera is active; GONE also drops it
                    // from the chain that updateFocusOrder builds.
                    val visibilityFlashOnButton: Int =
                        if (!config.backCamera) View.GONE else View.VISIBLE
                    binding.flashOnOfLayout.setVisibility(visibilityFlashOnButton)

                    binding.flashOnOffButton.setImageResource(
                        if (!config.flashOn)
                            R.drawable.ic_ptv_flash_off
                        else {
                            R.drawable.ic_ptv_flash_on
                        }
                    )

                    binding.cameraSwitchButton.setImageResource(
                        if (config.backCamera)
                            R.drawable.ic_ptv_cam_change_back
                        else {
                            R.drawable.ic_ptv_cam_change_front
                        }
                    )
                }

                R.id.localVideoActionFab -> {
                    config.localVideo = !config.localVideo
                    viewModel.callFeature.reconfigure(config)

                    // INVISIBLE rather than GONE keeps the capture view's layout space while local
                    // video is off.
                    val visibleCaptureView: Boolean = config.localVideo
                    binding.captureView.setVisibility((if (visibleCaptureView) View.VISIBLE else View.INVISIBLE))

                    binding.cameraOnOffButton.setImageResource(
                        if (visibleCaptureView) {
                            R.drawable.ic_ptv_cam_on
                        } else {
                            R.drawable.ic_ptv_camera_off
                        }
                    )

                    // Same rule as in onCreate: local video on, no external camera and more than
                    // one camera. With cameraCount 1 the switch button is GONE.
                    val switchCameraVisibility =
                        if (visibleCaptureView && !config.externalCamera && config.cameraCount > 1) View.VISIBLE else View.GONE
                    binding.switchCameraActionFab.setVisibility(switchCameraVisibility)
                    // Reports the new local video state to the presenter's call model as a
                    // LocalVideoToggled event.
                    obtain.useFeature { feature ->
                        val isChecked: Boolean = config.localVideo
                        AutoTagLogger.debug(SendCameraLogger(isChecked))
                        feature.presenter.callModel.fire(CallEvent.LocalVideoToggled(isChecked))
                    }
                }

                R.id.muteActionFab -> {
                    // The new micMuted value goes to setMicMuted rather than reconfigure, and then
                    // picks the mic icon.
                    config.micMuted = !config.micMuted
                    val camMuted: Boolean = config.micMuted
                    AutoTagLogger.debug(CameraMuteLog(camMuted))
                    viewModel.callFeature.setMicMuted(camMuted)
                    val nextIconRes = if (!camMuted) {
                        R.drawable.ic_ptv_mic_on
                    } else {
                        R.drawable.ic_ptv_mic_off
                    }
                    binding.muteIcon.setImageResource(nextIconRes)
                    // Fires RemoteVideoToggled with the negated mute flag, so muting sends false
                    // and unmuting sends true.
                    obtain.useFeature { feature ->
                        val isChecked: Boolean = config.micMuted
                        AutoTagLogger.debug(SendMicLogger(isChecked))
                        feature.presenter.callModel.fire(CallEvent.RemoteVideoToggled(!isChecked))
                    }

                }

            }
            // Runs after every non-null click, since a branch may have changed which buttons are
            // VISIBLE.
            updateFocusOrder()

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.debug("TTVideoActivity", "=>onCreate")
        TaggedLogger.debugCache = false
        super.onCreate(savedInstanceState)
        // Must precede every binding access below.
        binding = ActivityVideoNorvivexBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The initial icons and visibilities read the same config fields that the click handler
        // toggles, so the screen opens matching the call's current settings.
        val config = viewModel.callFeature.config
        binding.switchCameraActionFab.setVisibility(
            if (config.localVideo && !config.externalCamera && config.cameraCount > 1) View.VISIBLE else View.GONE
        )
        binding.switchCameraActionFab.setOnClickListener(this)
        binding.cameraSwitchButton.setImageResource(
            if (config.backCamera) {
                R.drawable.ic_ptv_cam_change_back
            } else {
                R.drawable.ic_ptv_cam_change_front
            }
        )

        // The flash control shows only for the back camera without an external camera.
        binding.flashOnOfLayout.setVisibility(
            if (config.backCamera && !config.externalCamera) View.VISIBLE else View.GONE
        )
        binding.flashOnOffButton.setImageResource(
            if (config.flashOn)
                R.drawable.ic_ptv_flash_on
            else
                R.drawable.ic_ptv_flash_off
        )
        binding.flashOnOfLayout.setOnClickListener(this)

        // The local video button needs an external camera or at least one camera; with cameraCount
        // 0 and no external camera it is GONE.
        binding.localVideoActionFab.setVisibility(
            if (config.externalCamera || config.cameraCount > 0) View.VISIBLE else View.GONE
        )
        binding.localVideoActionFab.setOnClickListener(this)
        binding.cameraOnOffButton.setImageResource(
            if (config.localVideo) {
                R.drawable.ic_ptv_cam_on
            } else {
                R.drawable.ic_ptv_camera_off
            }
        )
        binding.captureView.setVisibility(
            if (config.localVideo) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        )
        binding.muteActionFab.setVisibility(View.VISIBLE)
        binding.muteActionFab.setOnClickListener(this)

        binding.muteIcon.setImageResource(
            if (config.micMuted) {
                R.drawable.ic_ptv_mic_off
            } else {
                R.drawable.ic_ptv_mic_on
            }
        )
        binding.switchPhoneActionFab.setVisibility(View.VISIBLE)
        binding.switchPhoneActionFab.setOnClickListener(this)
        // Called after all visibilities are set, because the focus chain only links VISIBLE
        // buttons.
        updateFocusOrder()
        // currentVolume is still 1.0 here, so on start only the stored speaker setting decides the
        // mute.
        updateSpeakerState()

        binding.switchPhoneIcon.setImageResource(
            if (this.currentVolume == 1.0f) {
                R.drawable.ic_ptv_unmute
            } else {
                R.drawable.ic_ptv_mute
            }
        )

        binding.ptvPttBackgroundCancel.setOnClickListener(ClickDispatcher(this, 2))

        // The orientation is read once here and handed to ButtonLayoutLambda together with the
        // size observer.
        binding.constraintLayout.observeSize(
            ButtonLayoutLambda(
                this,
                resources.configuration.orientation
            )
        )

        // Set before onConnected below, so the player already has its provider when it receives
        // the session id.
        binding.playerView.setIMediaConnectionProvider(MediaConnectionGetter(viewModel.mediaConnection))
        binding.playerView.setVideoEnabled(cameraEnabled)
        // The player shows the other side's session the call named (INCOMING_SESSION_ID).
        onConnected()
        // The debug hint is attached only when the current user's debug settings enable it;
        // otherwise the player gets no hint container.
        val debugOverlay = viewModel.vibrationController.currentUser.debugSettings().enabled
        if (debugOverlay) {
            binding.playerView.setDebugHint(debugOverlay, binding.debugHintContainer)
        }

        val window = window
        // Keeps the screen on for the whole call and lets the activity show over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        // Paired with the unregister calls in onDestroy, which remove them in reverse order.
        AppComponentHolder.registerObserver(sessionListener)
        AppComponentHolder.registerObserver(modeStateListener)
        // initialize capture screen

        val captureView: NorvivexCapture2View = binding.captureView
        AutoTagLogger.debug(ViewCreatedLog(captureView))
        // start call
        if (viewModel.callFeature.state == CallManager.CallState.Closed) {
            // Only a Closed call is set up and started, so an activity recreated while the call is
            // running skips this block.
            viewModel.callFeature.attachCaptureView(captureView, false)
            val callManager = viewModel.callFeature
            val callMode = CallManager.CallMode.VideoCall
            val currentConfig = callManager.config

            // Orientation comes from the app-wide resources, not this activity's.
            val isPortrait =
                AppComponentHolder.appResources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

            val buttonIcon: Int
            buttonIcon = R.drawable.ic_video_call_user
            val buttonTitle = AppComponentHolder.appResources.getString(R.string.action_user_video_call_title)
            // configure gets a copy of the current config with the portrait flag, icon, title and
            // an empty text, and it runs before start, so the call starts with these values.
            callManager.configure(
                callMode,
                currentConfig.copy(
                    isPortrait = isPortrait,
                    iconRes = buttonIcon,
                    title = buttonTitle,
                    text = ""
                )
            )
            viewModel.callFeature.start()
        }

    }

    /**
     * Listeners are removed before super.onDestroy, in the reverse of their registration order.
     */
    override fun onDestroy() {
        val captureView = binding.captureView
        Logger2.debug("RVCVMCapture", "<=viewOnDestroy view=$captureView")

        AppComponentHolder.unregisterObserver(modeStateListener)
        AppComponentHolder.unregisterObserver(sessionListener)
        super.onDestroy()
        Logger2.debug("TTVideoActivity", "<=onDestroy")

    }

    /**
     * Pauses the preview and detaches from the session state before super.onPause, while onResume
     * binds only after super.onResume.
     */
    override fun onPause() {
        val captureView = binding.captureView
        viewModel.callFeature.pausePreview()
        Logger2.debug("RVCVMCapture", "<=viewOnPause view=$captureView")

        obtain.useFeature {

            AutoTagLogger.debug(UnbindActivityLogger)
            val sessionState = it.presenter.sessionState
            with(sessionState) {
                unbindView(this@TTVideoActivity)
                // Empties the subscriptions collection that onResume fills, so the next onResume
                // adds its chains to an empty set.
                subscriptions.clear()
                callView = null
                // A pending flag that is still set is reset, and the session state is handed to
                // ForwardPendingLambda through useFeature.
                if (pending) {
                    pending = false
                    feature.useFeature(ForwardPendingLambda(sessionState))
                }
            }
        }
        super.onPause()
        Logger2.debug("TTVideoActivity", "<=onPause")
    }

    override fun onResume() {
        Logger2.debug("TTVideoActivity", "=>onResume")
        super.onResume()
        obtain.useFeature {

            AutoTagLogger.debug(BindActivityLogger)
            val sessionState = it.presenter.sessionState
            with(sessionState) {
                // callView is set and pending is reset before any subscription below is made, so
                // handlers that run during subscribe already see this activity bound.
                callView = this@TTVideoActivity
                pending = false

                // Current states pass through NotLocalEventFilter before FinishOnEventLambda; this
                // chain does not itself switch to the main thread, and untilDetached ends it when
                // this activity detaches.
                subscriptions.add(
                    apiLazy.value.currentStateObservable.compose(
                        sessionState.untilDetached(this@TTVideoActivity)
                    )
                        .filter(
                            DoOnNextAction(
                                NotLocalEventFilter,
                                25
                            )
                        )
                        .subscribe(
                            TaggedFunctionWrapper(
                                FinishOnEventLambda(
                                    this@TTVideoActivity,
                                    sessionState
                                ), 27
                            ), CallDispatcher(IgnoreErrorLambda, 28)
                        )
                )

                // Mic state moves to the main thread before untilDetached and RefreshOnEnable, so
                // that side effect runs on the UI thread; the subscriber does nothing with the
                // value.
                subscriptions.add(micState.observeOn(AndroidSchedulers.mainThread())
                    .compose(this.untilDetached(this@TTVideoActivity))
                    .doOnNext(
                        NextCallbackAdapter(
                            RefreshOnEnable(sessionState, this@TTVideoActivity), 20
                        )
                    ).subscribe(
                        HandlerAdapter(
                            NoOpBooleanAction,
                            28
                        ), FilterOrConsumer(PrintErrorAction, 0)
                    )
                )

                // Here untilDetached comes before observeOn, the reverse of the mic chain;
                // PairToSelectAction runs on the main thread in doOnNext, and the final consumer
                // does nothing.
                subscriptions.add(
                    modeEvents.compose(this.untilDetached(this@TTVideoActivity))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(
                            ConfigActionDispatcher(
                                PairToSelectAction(
                                    sessionState, this@TTVideoActivity
                                ), 4
                            )
                        )
                        .subscribe(
                            DoOnNextConsumer(
                                NoOpPairAction, 27
                            ), TaskAdapter(
                                PrintStackAction, 24
                            )
                        )
                )

                // Call state events reach CallStateForwarder on the main thread in doOnNext;
                // results that reach the subscriber are ignored.
                subscriptions.add(
                    stateEvents.compose(this.untilDetached(this@TTVideoActivity))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(
                            CallbackAdapter(
                                CallStateForwarder(
                                    sessionState, this@TTVideoActivity
                                ), 23
                            )
                        )
                        .subscribe(
                            AmbientFunctionConsumer(
                                IgnoreResultLambda, 2
                            ), ConsumerAction(
                                PrintStackTraceLambda, 28
                            )
                        )
                )

                // The use case runs with no parameters and its results go to OnEnabledAction; like
                // the first chain, this one adds no observeOn.
                subscriptions.add(
                    koinLazy.value.execute(ObservableUseCase.NoParams())
                        .compose(this.untilDetached(this@TTVideoActivity))
                        .subscribe(
                            SwitchFunctionWrapper(
                                OnEnabledAction(
                                    sessionState
                                ), 28
                            ), FunctionConsumer(
                                ErrorReporter, 23
                            )
                        )
                )
            }
        }
        val captureView = binding.captureView
        Logger2.debug("RVCVMCapture", "=>viewOnResume view=$captureView")

        // Reattaches the capture view on every resume, after onPause paused its preview, and then
        // reapplies the speaker mute to the player.
        viewModel.callFeature.attachCaptureView(captureView, false)
        updateSpeakerState()
    }
    /**
     * Links the VISIBLE action buttons, in actionButtonIds order, into a focus chain for up/down
     * and left/right, ending at the cancel background. With four visible buttons, index 0 points
     * forward to 1, indices 1 and 2 link both ways, and index 3 points back to 2 and forward to
     * ptv_ptt_background_cancel.
     */
    private fun updateFocusOrder() {
        val activeButtons = actionButtonIds
            .mapNotNull { id -> findViewById<View>(id) }
            .filter { view -> view.getVisibility() == View.VISIBLE }
        activeButtons.forEachIndexed { index, view ->
            when {
                index == 0 -> {
                    view.setNextFocusDownId(activeButtons[index + 1].id)
                    view.setNextFocusRightId(activeButtons[index + 1].id)
                }

                // The middle branch needs at least three buttons; with exactly two, index 1 falls
                // to the last-button branch.
                activeButtons.size > 2 && index <= activeButtons.size - 2 -> {
                    view.setNextFocusUpId(activeButtons[index - 1].id)
                    view.setNextFocusLeftId(activeButtons[index - 1].id)
                    view.setNextFocusDownId(activeButtons[index + 1].id)
                    view.setNextFocusRightId(activeButtons[index + 1].id)
                }

                else -> {
                    view.setNextFocusUpId(activeButtons[index - 1].id)
                    view.setNextFocusLeftId(activeButtons[index - 1].id)
                    view.setNextFocusDownId(R.id.ptv_ptt_background_cancel)
                    view.setNextFocusRightId(R.id.ptv_ptt_background_cancel)
                    // Closes the chain so that moving up from the cancel background returns to the
                    // last visible button.
                    binding.ptvPttBackgroundCancel.setNextFocusUpId(view.id)
                }
            }
        }
    }

    // оверрайдим кнопку назад чтобы бы закрывать звонок!
    override fun onBackPressed() {
        // super.onBackPressed is not called, so back cancels the call through the feature instead
        // of finishing the activity here.
        obtain.useFeature { it.cancelCall() }
    }
}

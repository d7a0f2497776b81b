package app.call6

import app.call6.CallManager2.CallConfig
import app.call6.CallManager2.CallMode
import app.call6.CallManager2.CallState
import android.content.Context
import android.hardware.Camera
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaRecorder
import android.os.Environment
import android.view.View
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.audio2.PhoneControl
import app.camera.render.OffscreenSurfaceRenderer
import app.capture.CaptureConfig
import app.capture.CaptureView
import app.capture.EncoderCallback
import app.capture.TaggedLogger
import app.config.flags.ConfigStore
import app.di.HeaderPacker
import app.di.IntCallback
import app.di.ServiceHost
import app.domain.ObservableUseCase
import app.features.FeatureManager
import app.model2.complexity
import app.model2.packetLossPerc
import app.model2.ptvmqt
import app.model2.ptvqt
import app.model2.vcqt
import app.model2.venqt
import app.model2.isFecEnabled
import app.model2.isVbrEnabled
import app.notifier.CallNotifier
import app.provider.UserManager
import app.util.MainThread
import audio.mute.GsmAudioMuteUseCase
import common.camera.model.UsbCameraFeature
import com.norvivex.flex.AppSettings
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.StreamParams
import com.norvivex.libcapture.NorvivexCapture2View
import connection.ConnectionApi
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.coroutines.EmptyCoroutineContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asObservable

/**
 * Implements CallManager2 around a CaptureView session. It tracks a CallState (Closed, Stopped,
 * Started) and a CallMode, and rebuilds one shared CaptureConfig from the call config, the current
 * user's properties, SettingsStore and PhoneControl. It forwards encoded buffers to a lazily
 * created ClipRecorder while recording is on. Every state-changing entry point (open, start, stop,
 * close, reconfigure) runs its body through MainThread.runOnMainWithError, and errors are handed
 * to SilentCrashHandler.
 */
class CallSessionManager(
    private val listener: MuxerEventListener,
    val connectionManager: ConnectionApi,
    val userManager: UserManager,
    private val norvivexAudioManager: PhoneControl,
    private val serviceManagers: ServiceHost,
    private val mediaStat: IntCallback,
    private val useCaseCloseCallOnGsm: GsmAudioMuteUseCase
) : CallManager2 {
    init {
        TaggedLogger.debugCache = false
    }

    /**
     * Stays null until init(context); every read in applyConfig uses a safe call, so
     * settings-based audio flags come out false before init.
     */
    private var flexClient: SettingsStore? = null
    /**
     * The capture view the session renders into. bindView sets it and unbindView clears it.
     * start() treats a non-null view with a ready surface as the condition for starting video
     * immediately.
     */
    var boundView: NorvivexCapture2View? = null
    /**
     * Created in open for some modes only. bindView calls onStop on it and unbindView calls
     * onStart, so it is stopped while a view is bound. close stops it and drops it.
     */
    var sink: MuxerCallback? = null
    /**
     * Resolved from the service host on first use, which happens only for mode ordinal 7 in open
     * and close.
     */
    private val notifierLazy: Lazy<CallNotifier> = lazy {
        serviceManagers.getComponent(CallNotifier::class.java)
    }

    private var appContext: Context? = null
    /**
     * Set by start() when video capture is deferred because the surface is not ready. A later
     * CAP_SURFACE_CHANGED event then posts PostponedStartAction. stop() clears it so a late
     * surface event cannot restart capture.
     */
    var postponed = false
    /**
     * Follows the capture surface events in CaptureListenerImpl and is reset by close, so a new
     * session waits for its own surface.
     */
    private var surfaceReady = false
    /**
     * Set when start() finds the GSM mute use case active; cleared on close.
     */
    var pausedByGsm = false

    /**
     * Replaced as a whole by open and reconfigure. setMicMuted, refreshCameraState and
     * setRecording mutate it in place, and applyConfig reads it.
     */
    private var callConfig = CallConfig()
    private var cameraProfile: UsbCameraFeature? = null
    var captureSession: CaptureView? = null
    /**
     * One instance reused across sessions. applyConfig overwrites its fields before each open or
     * reconfigure, and it is handed to the session's open.
     */
    private val captureConfig = CaptureConfig()
    /**
     * open adds four subscriptions and close clears them; clear() disposes them but keeps the
     * container usable for the next open.
     */
    private val disposables = CompositeDisposable()
    private var previewEnabled = true
    /**
     * Starts as Closed; within this class it changes only through tryTransition.
     */
    var callState = CallState.Closed
    private var callType = CallMode.NONE

    /**
     * Created on first use by getEvents, stop, close, setRecording or an encoded-data callback.
     */
    private val recorderLazy: Lazy<ClipRecorder> = lazy { ClipRecorder() }
    fun getRecorder(): ClipRecorder = recorderLazy.value

    /**
     * Writing both configs keeps the flag for the next applyConfig, which copies micMuted into
     * captureConfig, and applies it to a running session now.
     */
    override fun setMicMuted(muted: Boolean) {
        callConfig.micMuted = muted
        captureSession?.getConfig()?.audioMute = muted
    }

    /**
     * Exposes the recorder's mutable state as a read-only StateFlow.
     */
    override fun getEvents(): Flow<CameraEvent> {
        return getRecorder().state.asStateFlow()
    }

    override val config: CallConfig get() = callConfig
    override val state: CallState get() = callState
    override fun getCallType(): CallMode = callType

    /**
     * Binding the same view again is a no-op, and a different view first goes through unbindView.
     * The cast throws ClassCastException for any other View type. Without a session the view is
     * only stored, and open attaches it later with the stored previewEnabled flag.
     */
    override fun bindView(view: View, enablePreview: Boolean) {
        Logger2.debug("y", "=>bindView ${callState}")
        if (view == boundView) {
            Logger2.debug("y", "<=bindView already bound $view")
            return
        }
        if (boundView != null) {
            Logger2.debug("y", "=bindView switch to new $view")
            unbindView()
        }
        val captureView = view as NorvivexCapture2View
        boundView = captureView
        previewEnabled = enablePreview
        captureSession?.bindView(captureView, enablePreview)
        sink?.onStop()
    }

    /**
     * The offscreen surface view is removed and the GL renderer released only when both a bound
     * view and an offscreen view exist. The capture session itself stays open.
     */
    override fun unbindView() {
        Logger2.debug("y", "=>unbindView ${callState}")
        val session = captureSession
        if (session != null) {
            val view = boundView
            CaptureView.log.debug("=>unbindView view=$view surfaceViewOffscreen=${session.offscreenView}")
            val offscreen = session.offscreenView
            if (view != null && offscreen != null) {
                session.offscreenPipeline?.releaseGlRenderer()
                view.removeView(offscreen)
                session.offscreenView = null
            }
        }
        boundView = null
        sink?.onStart()
        Logger2.debug("y", "<=unbindView")
    }

    /**
     * Must run before open, because open and setRecording dereference appContext with !! and would
     * throw without it.
     */
    override fun init(context: Context) {
        Logger2.debug("y", "=>init")
        appContext = context
        flexClient = SettingsStore(context)
        refreshCameraState()
    }

    /**
     * Worked case: with one built-in camera whose facing is 1 (front), backCamera becomes false.
     * With two or more built-in cameras backCamera is left unchanged. With none and no attached
     * USB camera, video is switched off.
     */
    fun refreshCameraState() {
        val feature = serviceManagers.getComponent(FeatureManager::class.java).getFeature(UsbCameraFeature::class.java)
        cameraProfile = feature
        // A USB camera counts as available only when the feature exists and its session reports
        // the device attached; otherwise this is false.
        val attached = feature?.session?.isDeviceAttached() ?: false
        callConfig.cameraAvailable = attached
        callConfig.cameraCount = Camera.getNumberOfCameras()
        val config = callConfig
        val cameraCount = config.cameraCount
        if (cameraCount != 0) {
            if (cameraCount == 1) {
                val info = Camera.CameraInfo()
                Camera.getCameraInfo(0, info)
                // Facing 0 is Camera.CameraInfo.CAMERA_FACING_BACK.
                callConfig.backCamera = info.facing == 0
            }
        } else if (!config.cameraAvailable) {
            config.videoEnabled = false
        }
    }

    /**
     * Delegates to close, so releasing an already closed manager does nothing beyond the log line.
     */
    override fun release() {
        close()
        Logger2.debug("y", "<=release")
    }

    /**
     * Ignored while Closed. Otherwise the new config is stored and applyConfig rebuilds
     * captureConfig, then the live camera may be updated from it.
     */
    override fun reconfigure(config: CallConfig) {
        MainThread.runOnMainWithError({
            if (callState == CallState.Closed) return@runOnMainWithError
            Logger2.debug("y", "=>reconfigure $callType $callState $config")
            callConfig = config
            applyConfig()
            val videoEnabled = callConfig.videoEnabled
            // The camera is reprogrammed when video is on, or when the torch flag in the fresh
            // captureConfig differs from the live session's, so a torch change is applied even
            // with video off.
            if (videoEnabled || captureSession?.getConfig()?.cameraFlagD != captureConfig.cameraFlagD) {
                val sessionConfig = captureSession?.getConfig()
                sessionConfig?.let {
                    it.cameraFacing = captureConfig.cameraFacing
                    it.cameraFlagD = captureConfig.cameraFlagD
                    it.cameraFilter = captureConfig.cameraFilter
                }
                val session = captureSession
                if (session != null) {
                    val logger = CaptureView.log
                    logger.debug(
                        StringBuilder("=>updateCamera facing=").append(
                        session.getConfig().cameraFacing).toString()
                    )
                    // The preview is stopped before the pipeline config is swapped and restarted
                    // after the camera is selected again.
                    val camera = session.cameraSession.controller
                    camera.stopPreview()
                    val pipeline = session.offscreenPipeline!!
                    val newConfig = session.getConfig()
                    // Only a facing change marks the GL program dirty and flags encoder setup;
                    // other fields are just carried over in the new pipeline config.
                    val isChanged = pipeline.config.cameraFacing != newConfig.cameraFacing
                    pipeline.config = CaptureConfig(newConfig)
                    OffscreenSurfaceRenderer.LOG.debug("updateConfig isChanged=$isChanged")
                    if (isChanged) {
                        val glRenderer = pipeline.glRenderer
                        if (glRenderer != null) {
                            OffscreenSurfaceRenderer.LOG.debug("=>updateEgl")
                            glRenderer.programDirty = true
                        }
                        val encoder = pipeline.encoder
                        if (encoder != null) {
                            encoder.config = pipeline.config
                            pipeline.pendingEncoderSetup = true
                        }
                    }
                    // The camera takes the session config as pending, selects the camera by its
                    // facing and sets the torch. A preparePreview failure is logged and not
                    // rethrown.
                    camera.pendingConfig = session.getConfig()
                    camera.selectCamera(camera.pendingConfig.cameraFacing)
                    camera.torchOn = session.getConfig().cameraFlagD
                    try {
                        camera.preparePreview()
                    } catch (e: Exception) {
                        CaptureView.log.error("updateCamera err:$e")
                    }
                }
            }
        }) { e -> SilentCrashHandler(e) }
    }

    /**
     * Proceeds only when tryTransition moves the state to Stopped and the mode to the requested
     * one. A second open while already Stopped returns without effect.
     */
    override fun open(mode: CallMode, config: CallConfig) {
        MainThread.runOnMainWithError({
            if (tryTransition(mode, CallState.Stopped)) {
                Logger2.debug("y", "=>open $mode $callState $config")
                // Ordinals 1 to 3 only create the notification controller, 4 also takes audio
                // focus and 7 also marks the notifier active; close undoes the last two. Any other
                // ordinal creates no sink.
                when (mode.ordinal) {
                    1, 2, 3 -> {
                        sink = NotificationController(appContext!!, mode, config)
                    }
                    4 -> {
                        sink = NotificationController(appContext!!, mode, config)
                        norvivexAudioManager.setAudioFocus(true)
                    }
                    7 -> {
                        sink = NotificationController(appContext!!, mode, config)
                        notifierLazy.value.setCallActive(true)
                    }
                }
                norvivexAudioManager.setPair(true, true)
                // The config is stored and the session created before applyConfig, so
                // configuration reads the new values and setVideoEnable reaches the new session.
                // The session opens only after captureConfig is filled.
                callConfig = config
                captureSession = CaptureView(appContext)
                applyConfig()
                captureSession?.open(captureConfig, captureListener)
                listener.onStateChanged(mode, callState)
                captureSession?.setVideoEnable(config.videoEnabled)
                // A view bound before open is attached here, because bindView had no session to
                // pass it to.
                val view = boundView
                if (view != null) {
                    captureSession?.bindView(view, previewEnabled)
                }

                // Each emission of the current user must pass three predicates built from this
                // manager and the open config before ReconnectAction runs. The middle filter
                // throws ClassCastException if the mapper yields a non-Boolean.
                val userSubscription = userManager.observeCurrentUser()
                    .filter(IsStartedPredicate(this)::invoke)
                    .filter { ConfigValueMapper(config)(it) as Boolean }
                    .filter(IsSessionChangedPredicate(this)::invoke)
                    .subscribe(ReconnectAction(this)::invoke, ExceptionReporter::invoke)
                disposables.add(userSubscription)

                // The start check runs once, one second after open, and its result is observed on
                // the scheduler given by AndroidSchedulers.
                val startSubscription = Observable.just(1)
                    .delay(1000L, TimeUnit.MILLISECONDS)
                    .filter(IsNotBoundPredicate(this)::invoke)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(StopAndPostponeAction(this)::invoke, ThrowableLogger()::invoke)
                disposables.add(startSubscription)

                // GSM mute events from the use case are handled by GsmCallAction for as long as
                // this open lasts.
                val gsmSubscription = useCaseCloseCallOnGsm.execute(ObservableUseCase.NoParams())
                    .subscribe(GsmCallAction(this)::invoke, MuxerErrorLogger()::invoke)
                disposables.add(gsmSubscription)

                // Recorder state is bridged to an Observable only so its changes are logged; close
                // disposes it with the rest.
                val recorderSubscription = getRecorder().state.asStateFlow().asObservable(EmptyCoroutineContext)
                    .subscribe(MuxerStateLogger()::invoke,
                        MuxerCrashLogger()::invoke)

                disposables.add(recorderSubscription)
            }
        }) { e -> SilentCrashHandler(e) }
    }

    /**
     * Runs only from Stopped. If the GSM mute is active, the state goes straight back to Stopped,
     * pausedByGsm is set and no listener call is made.
     */
    override fun start() {
        MainThread.runOnMainWithError({
            if (callState != CallState.Closed && tryTransition(null, CallState.Started)) {
                if (useCaseCloseCallOnGsm.isMuted()) {
                    tryTransition(null, CallState.Stopped)
                    pausedByGsm = true
                    Logger2.debug(
                        "y",
                        "<=start $callType $callState isGsmCallEstablished=${useCaseCloseCallOnGsm.isMuted()}"
                    )
                } else {
                    val session = captureSession
                    // Video capture waits until the bound view's surface exists.
                    postponed = if (session?.videoEnabled != true || (boundView != null && surfaceReady)) {
                        session?.start()
                        false
                    } else {
                        true
                    }
                    Logger2.debug(
                        "y",
                        "=>start $callType $callState postponed=${postponed}"
                    )
                    // The listener hears Started even when video start is postponed.
                    listener.onStateChanged(callType, callState)
                }
            }
        }) { e -> SilentCrashHandler(e) }
    }

    /**
     * Valid from Stopped or Started. The session and the recorder both stop, but subscriptions and
     * the sink stay until close.
     */
    override fun stop() {
        MainThread.runOnMainWithError({
            if (callState != CallState.Closed && tryTransition(null, CallState.Stopped)) {
                postponed = false
                captureSession?.stop()
                getRecorder().stop()
                Logger2.debug("y", "<=stop $callType $callState")
                listener.onStateChanged(callType, callState)
            }
        }) { e -> SilentCrashHandler(e) }
    }

    /**
     * Order matters here. The listener is told Closed while callType still holds the old mode, and
     * the mode-specific release reads callType, so the reset to NONE comes only after both.
     */
    override fun close() {
        MainThread.runOnMainWithError({
            if (tryTransition(null, CallState.Closed)) {
                sink?.onStop()
                sink = null
                disposables.clear()
                pausedByGsm = false
                captureSession?.close()
                getRecorder().stop()
                Logger2.debug("y", "<=close $callType $callState")
                listener.onStateChanged(callType, callState)
                when (callType.ordinal) {
                    4 -> norvivexAudioManager.setAudioFocus(false)
                    7 -> notifierLazy.value.setCallActive(false)
                }
                // PTVM and PTV calls skip the audio manager's init on close.
                if (callType !in arrayOf(CallMode.PTVM, CallMode.PTV)) {
                    norvivexAudioManager.init()
                }
                // Passing a null state leaves callState at Closed; the call is skipped if the mode
                // is already NONE.
                tryTransition(CallMode.NONE, null)
                captureSession = null
                surfaceReady = false
            }
        }) { e -> SilentCrashHandler(e) }
    }

    /**
     * Initialized at construction, so it exists before any open passes it to the session.
     */
    private val captureListener = CaptureListenerImpl()

    inner class CaptureListenerImpl : EncoderCallback {
        // Buffers reach the recorder only while its channel exists, which setRecording creates.
        // With DROP_OLDEST a full 200-frame buffer discards its oldest frame instead of failing
        // the send.
        override fun onEncodedData(trackIndex: Int, flags: Int, buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
            val channel = getRecorder().job
            channel?.trySend(MuxerFrame(trackIndex, flags, buffer, info))
        }

        override fun onEncoderStarted() {
        }

        // Capture status codes are mapped through byCode. Surface created and changed mark the
        // surface ready and destroyed clears it. Only a changed surface resumes a postponed start,
        // and it does so by posting to the main thread.
        override fun onError(code: Int) {
            val status = CaptureView.CaptureEvent.byCode.get(code)
            Logger2.debug(
                "y",
                "=onCaptureStatus status=$status code=${captureSession?.getStreamStatus()} " +
                        "duration=${captureSession?.getDuration()} " +
                        "capStatus=${status}"
            )
            if (status == CaptureView.CaptureEvent.CAP_SURFACE_CREATED) {
                surfaceReady = true
            }
            if (status == CaptureView.CaptureEvent.CAP_SURFACE_DESTROYED) {
                surfaceReady = false
            }
            if (status == CaptureView.CaptureEvent.CAP_SURFACE_CHANGED) {
                surfaceReady = true
                if (postponed) {
                    MainThread.runOnMain(PostponedStartAction(this@CallSessionManager))
                }
            }
        }
    }

    // Returns false when the requested state or mode is already the current one.
    private fun tryTransition(mode: CallMode?, state: CallState?): Boolean {
        // A null argument skips its check. The state is assigned before the mode is compared, so
        // with state Closed, tryTransition(PTV, Stopped) while callType is already PTV leaves the
        // state at Stopped and returns false.
        if (state != null) {
            if (callState == state) return false
            callState = state
        }
        if (mode != null) {
            if (mode == callType) return false
            callType = mode
        }
        return true
    }

    /**
     * Rebuilds captureConfig from callConfig, the current user, the settings store and the audio
     * manager. Called by open and reconfigure, and it ends by applying the recording flag.
     */
    private fun applyConfig() {

        Logger2.debug("y", "=>configure udpMTU=${getUdpMtu()}")
        refreshCameraState()
        // Stream parameters are chosen by mode ordinal: ordinals 5 and 7 parse a string property
        // and the others read typed user properties. Unmatched ordinals use ptvqt.
        val streamParams = when (callType.ordinal) {
            1 -> userManager.currentUser.vcqt
            2 -> userManager.currentUser.vcqt
            3 -> userManager.currentUser.venqt
            4 -> userManager.currentUser.ptvqt
            5 -> StreamParams.parse(userManager.currentUser.getStringProperty("rmvqt"))
            6 -> userManager.currentUser.ptvmqt
            7 -> StreamParams.parse(userManager.currentUser.getStringProperty("ptvnqt"))
            else -> userManager.currentUser.ptvqt
        }
        val capture = captureConfig
        capture.captureFlags = -1
        capture.ppMode = CaptureConfig.PreprocessMode.PP_MODE_OFFSCREEN_SURFACE.value
        captureSession?.setVideoEnable(callConfig.videoEnabled)
        val builder = StringBuilder("")
        // Before init both parts are null, and StringBuilder appends them as the text null.
        val addressBuilder = builder.append(flexClient?.getServer()).append(':')
        var address = addressBuilder.append(flexClient?.getPort()).toString()
        capture.sessionLabel = address
        val schemeEnd = address.indexOf("://")
        if (schemeEnd >= 0) {
            address = address.substring(schemeEnd + 3)
        }
        // The port part is only checked for being numeric; the parsed value is not used.
        val portStart = address.indexOf(':')
        if (portStart >= 0) {
            val portPart = address.substring(portStart + 1)
            val pathStart = portPart.indexOf('/')
            val port = if (pathStart > 0) portPart.substring(0, pathStart) else portPart
            try {
                port.toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
        capture.dlCodec = connectionManager.getSession()
        capture.norvivexSessionId = userManager.currentUser.level
        capture.mtu = getUdpMtu()
        capture.dlSurface = mediaStat
        val call = callConfig
        // A back camera gives cameraFacing 0 and a front camera gives 1, matching the Camera
        // facing constants.
        val backFacing = if (call.backCamera) 1 else 0
        capture.cameraFacing = backFacing xor 1
        // The filter applies only to a front built-in camera with no USB camera attached and the
        // stream parameters allowing it.
        capture.cameraFilter = if (capture.cameraFacing == 1 && !call.cameraAvailable && streamParams.cameraFilterEnabled) 1 else 0
        capture.videoOrientation = if (call.isPortrait && !call.cameraAvailable) 90 else 0
        capture.captureContinuePts = true
        // The torch is requested only for the back camera with flashOn set.
        capture.cameraFlagD = backFacing != 0 && call.flashOn
        capture.externalCamera = if (call.cameraAvailable) cameraProfile?.session else null
        // Resolution codes map by frame width, with 720 and 721 telling 480 from 576 lines apart.
        // Any other code falls back to 320x240.
        capture.videoResolution = when (streamParams.resolutionCode) {
            176 -> CaptureConfig.VideoResolution.VR_176x144
            320 -> CaptureConfig.VideoResolution.VR_320x240
            352 -> CaptureConfig.VideoResolution.VR_352x288
            720 -> CaptureConfig.VideoResolution.VR_720x480
            721 -> CaptureConfig.VideoResolution.VR_720x576
            640 -> CaptureConfig.VideoResolution.VR_640x480
            1280 -> CaptureConfig.VideoResolution.VR_1280x720
            1920 -> CaptureConfig.VideoResolution.VR_1920x1080
            3840 -> CaptureConfig.VideoResolution.VR_3840x2160
            else -> CaptureConfig.VideoResolution.VR_320x240
        }
        capture.videoFramerate = streamParams.frameRate
        capture.videoKeyFrameInterval = 1
        capture.videoBitrate = streamParams.bitrate
        capture.videoBitrateMode = 1
        capture.videoTimeoutMs = 500
        Logger2.debug("y", "=configure isWiredHeadsetOn=${norvivexAudioManager.isSpeakerOn()}")
        // VOICE_COMMUNICATION is used only when the audio manager reports neither monitoring nor
        // speaker on; otherwise plain MIC.
        capture.audioSource = if (!norvivexAudioManager.isMonitoring() && !norvivexAudioManager.isSpeakerOn())
            MediaRecorder.AudioSource.VOICE_COMMUNICATION else MediaRecorder.AudioSource.MIC
        // Integer division, so the default 10000 gives 10 and a stored 24500 gives 24.
        capture.audioBitrate = userManager.currentUser.getIntConfig("bitrate", 10000) / 1000
        capture.useAudioVBR = userManager.currentUser.isVbrEnabled
        capture.useAudioFEC = userManager.currentUser.isFecEnabled
        capture.audioPacketLossPercent = userManager.currentUser.packetLossPerc
        capture.audioComplexity = userManager.currentUser.complexity
        capture.audioFormat = MediaFormat.MIMETYPE_AUDIO_OPUS
        capture.audioSamplingRate = 48000
        capture.audioChannels = 1
        capture.audioEchoCanceler = flexClient?.isAecEffectEnabled() == true
        capture.audioNoiseSuppressor = flexClient?.isNoiseSuppressionEnabled() == true
        capture.audioGainControl = flexClient?.isAgcEnabled() == true
        capture.wiredHeadsetOn = norvivexAudioManager.isSpeakerOn()
        var micGain = 1.0f
        // The preference is stored as a string and defaults to 1. A non-numeric value throws
        // NumberFormatException, which ends up in the caller's error handler.
        flexClient?.prefs?.getString("mic_volume_level", "1")?.let { micGain = it.toFloat() }
        capture.audioMicGainFactor = micGain
        capture.audioMute = callConfig.micMuted
        // Applied after the general settings, so these fixed recorder values win in VideoRecorder
        // mode.
        if (callType == CallMode.VideoRecorder) {
            capture.cameraFilter = 0
            capture.audioSource = MediaRecorder.AudioSource.MIC
            capture.audioBitrate = 128
            capture.audioFormat = MediaFormat.MIMETYPE_AUDIO_AAC
            capture.videoResolution = CaptureConfig.VideoResolution.VR_1920x1080
            capture.videoFramerate = 30
            capture.videoBitrate = 5000
        }
        val streaming = callConfig.streaming
        captureConfig.streaming = streaming
        callConfig.streaming = streaming
        captureSession?.getConfig()?.streaming = streaming
        // Runs after every capture field is set, because setRecording builds its muxer formats
        // from captureConfig.
        setRecording(callConfig.recording)
        // Only RemoteVideo gets the packed header value; every other mode gets 0.
        capture.norvivexFlags = if (callType == CallMode.RemoteVideo) HeaderPacker.packHeader(0, 0, 4).toInt() else 0
        capture.logState()
    }

    /**
     * A configured MTU of zero or less falls back to the app default.
     */
    fun getUdpMtu(): Int {
        val mtu = serviceManagers.getComponent(ConfigStore::class.java).getUdpMtu().takeIf { it > 0 }
        return mtu ?: AppSettings.defaultUdpMtu
    }

    /**
     * Enabling resolves the external Movies directory, and the !! throws if it is unavailable. The
     * audio and video formats are built from the current captureConfig. A channel and segment
     * coroutine are started only when the recorder has no job yet, so repeated calls reuse the
     * running one.
     */
    override fun setRecording(enabled: Boolean) {
        if (enabled) {
            val externalFilesDir = appContext!!.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
            val absolutePath = externalFilesDir.absolutePath
            val capture = captureConfig
            val audioFormat = MediaFormat.createAudioFormat(capture.audioFormat, capture.audioSamplingRate, capture.audioChannels)
            val videoCapture = captureConfig
            val videoFormat = MediaFormat.createVideoFormat(videoCapture.videoMime, videoCapture.getVideoWidth(), videoCapture.getVideoHeight())
            val recorder = getRecorder().also {
                val muxerConfig = MuxerConfig(absolutePath, audioFormat, videoFormat)
                if (it.job == null) {
                    AutoTagLogger.debug(StartLog)
                    it.job = Channel(200, BufferOverflow.DROP_OLDEST)
                    it.scope.launch(block = it.processSegmentCoroutine(muxerConfig))
                }
            }
        } else {
            getRecorder().stop()
        }
        // The paused flag is set to the recording flag in both captureConfig and the live session
        // config, and callConfig keeps the flag for later configures.
        captureConfig.pausedFlag = enabled
        callConfig.recording = enabled
        captureSession?.getConfig()?.pausedFlag = enabled
    }
}

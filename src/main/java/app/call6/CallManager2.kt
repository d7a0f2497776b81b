package app.call6

import android.content.Context
import android.view.View
import app.service.ServiceHandle
import kotlinx.coroutines.flow.Flow

/**
 * The camera session behind video calls, video push, video streams, video emergencies, remote
 * video and the video recorder: one capture at a time, opened in a [CallMode] with a [CallConfig],
 * then started, stopped and closed. Implemented by [CallSessionManager].
 */
interface CallManager2 : ServiceHandle {

    /**
     * Mode the session was opened in; NONE while closed. The order is the one CallSessionManager's
     * switches on the ordinal read (stream quality: 1 vcqt, 3 venqt, 4 ptvqt, 5 rmvqt, 6 ptvmqt,
     * 7 ptvnqt, the video streams right's key).
     */
    enum class CallMode { NONE, VideoCall, VideoRecorder, VideoEmergency, PTV, RemoteVideo, PTVM, VideoStreams, FDX }

    /** Closed until opened, then Stopped or Started. */
    enum class CallState { Closed, Stopped, Started }

    /**
     * What a session is opened with: orientation, whether video and microphone may be used, the
     * notification shown while it runs, and the camera state the session finds on the device.
     */
    data class CallConfig(
        val isPortrait: Boolean = true,
        var videoEnabled: Boolean = true,
        val micEnabled: Boolean = true,
        val iconRes: Int = 0,
        val title: String = "",
        val text: String = "",
        val userId: Int = 0,
        val keepRecording: Boolean = false,
        // In the constructor, so the copy a screen opens its session with (TTVideoActivity:
        // config.copy(...)) keeps the mic, camera and torch state its buttons were drawn from.
        var micMuted: Boolean = false,
        var cameraAvailable: Boolean = false,
        var cameraCount: Int = 0,
        var backCamera: Boolean = false,
        var flashOn: Boolean = false,
        // The capture is sent on the link (every mode but the video recorder, which opens with false).
        var streaming: Boolean = true,
        var recording: Boolean = false,
    ) {

        /** The video call screens' name for [videoEnabled]: the local camera is sent. */
        var localVideo: Boolean
            get() = videoEnabled
            set(value) { videoEnabled = value }

        /** The push-to-video screen's camera button and user list read [videoEnabled] under this name. */
        val cameraEnabled: Boolean
            get() = videoEnabled

        /** The push-to-video screen's name for [videoEnabled]. */
        var isCameraEnabled: Boolean
            get() = videoEnabled
            set(value) { videoEnabled = value }

        /** Read by the capture view toggle: [videoEnabled]. */
        val captureEnabled: Boolean
            get() = videoEnabled

        /** The video call screens' name for [cameraAvailable]: an external (USB) camera is attached. */
        val externalCamera: Boolean
            get() = cameraAvailable

        /** The push-to-video screen's name for [cameraAvailable]. */
        val isInBackground1: Boolean
            get() = cameraAvailable

        /** The push-to-video screen's name for [flashOn]. */
        var isFlashliteOn: Boolean
            get() = flashOn
            set(value) { flashOn = value }

        /** The push-to-video screen's name for [backCamera] (the torch goes with it). */
        var isFront: Boolean
            get() = backCamera
            set(value) { backCamera = value }

        /** The push-to-video screen's name for [micMuted] (it passes the value to setMuted). */
        var isMicEnabled: Boolean
            get() = micMuted
            set(value) { micMuted = value }

        /** The push-to-video screen's name for [cameraCount]. */
        val camerasCount: Int
            get() = cameraCount

        /** The recorder screen's name for [recording]. */
        val enabled: Boolean
            get() = recording
    }

    val config: CallConfig
    val state: CallState

    fun getCallType(): CallMode
    fun getEvents(): Flow<CameraEvent>
    fun setMicMuted(muted: Boolean)
    fun setRecording(enabled: Boolean)
    fun init(context: Context)
    fun release()
    fun bindView(view: View, enablePreview: Boolean)
    fun unbindView()
    fun open(mode: CallMode, config: CallConfig)
    fun reconfigure(config: CallConfig)
    fun start()
    fun stop()
    fun close()

    /** The video screens' names for [bindView], [unbindView], [open] and [setMicMuted]. */
    fun attachCaptureView(view: View, enablePreview: Boolean) = bindView(view, enablePreview)

    fun pausePreview() = unbindView()

    fun configure(mode: CallMode, config: CallConfig) = open(mode, config)

    fun setMuted(muted: Boolean) = setMicMuted(muted)

    /** The recorder screen's record toggle: [CallConfig.recording], set through [setRecording]. */
    var enabled: Boolean
        get() = config.recording
        set(value) = setRecording(value)
}

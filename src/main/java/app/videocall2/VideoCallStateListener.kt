package app.videocall2

import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallState

/**
 * Receives the current video call dialog state.
 */
interface VideoCallStateListener {
    fun setState(state: VideoCallState)
}

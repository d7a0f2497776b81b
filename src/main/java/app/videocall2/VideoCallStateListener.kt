package app.videocall2

import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallState as TTVideoDialogContainer

/**
 * Receives the current video dialog container.
 */
interface VideoCallStateListener {
    fun setState(state: TTVideoDialogContainer)
}

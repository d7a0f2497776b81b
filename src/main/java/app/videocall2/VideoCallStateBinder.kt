package app.videocall2

import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallState as TTVideoDialogContainer

/**
 * Adapts a listener to a plain function so it can be passed where a lambda is expected.
 */
class VideoCallStateBinder(
    private val listener: VideoCallStateListener
) : (TTVideoDialogContainer) -> Unit {

    override fun invoke(p0: TTVideoDialogContainer) {
        listener.setState(p0)
    }
}

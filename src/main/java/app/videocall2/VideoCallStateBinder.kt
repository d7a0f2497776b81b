/*
 * Function object that forwards each VideoCallState it receives to the stored listener's setState.
 */
package app.videocall2

import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallState

class VideoCallStateBinder(
    private val listener: VideoCallStateListener
) : (VideoCallState) -> Unit {

    override fun invoke(state: VideoCallState) {
        listener.setState(state)
    }
}

/*
 * Ignores the connection info and returns true when the current user's channel, or a default
 * Channel2, classifies as any video-stream type.
 */
package app.videostreams

import app.model2.Channel2
import app.videostreams.VideoStreamKind.VN_NO
import connection.ConnectionInfo

internal class CallActiveFilter(private val controller: VideoStreamsController) : (ConnectionInfo) -> Boolean {

    override fun invoke(it: ConnectionInfo): Boolean {
        return controller.getCallType(controller.userRepository.currentUser.currentChannel ?: Channel2()).let {
            it != VN_NO
        }
    }

}

/*
 * When invoked, ignores the info and stops the controller's capture first, then its player.
 */
package app.videostreams

import connection.ConnectionInfo

internal class StateChangeRefresher(private val controller: VideoStreamsController) : (ConnectionInfo) -> Unit {

    override fun invoke(info: ConnectionInfo) {
        controller.stopCapture()
        controller.stopPlayer()
    }
}

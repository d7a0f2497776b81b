/*
 * Lists the screen operations a video call drives. ShowUserCallAction casts the current NavScreen
 * to this type to call connectToUser.
 */
package app.videocall

import app.context.BaseView
import app.videocall2.VideoCallStateListener

interface VideoCallView: BaseView {
    fun showIncomingRequest(request: VideoCallStateListener)

    fun showPendingRequest(request: VideoCallStateListener)

    fun connectToUser(name: String?, callError: Int)

    fun showCallDialog()

    fun startSession(name: String, mode: Int)

    fun endCall()

    fun cancelCall()

    fun onResume()

    fun closeCallView()
}

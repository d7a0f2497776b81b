/*
 * Defines clearState, a callback that logs the given state and then closes any open remote video
 * capture or player dialog.
 */
package app.startup

import app.analytics.Logger2
import app.dialog.DialogManager
import app.di.AppComponentHolder
import app.state.timed.TimedStateMachine
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentCapture
import com.norvivex.flex.features.remote_video_control.view.RemoteVideoControlFragmentPlayer

val clearState = { currentState: TimedStateMachine ->
    Logger2.debug("RemoteVideoCM", SipStateLog(currentState)())
    val remoteVideoFinisher = RemoteVideoControlFragmentCapture.Companion
    var dialogManager: DialogManager = AppComponentHolder.getModule(DialogManager::class.java)
    val hasCaptureDialog = dialogManager.hasDialog(RemoteVideoControlFragmentCapture::class.java)
    if (hasCaptureDialog) {
        remoteVideoFinisher.finish()
    }
    val playerFinisher = RemoteVideoControlFragmentPlayer.Companion
    dialogManager = AppComponentHolder.getModule(DialogManager::class.java)
    val hasPlayerDialog = dialogManager.hasDialog(RemoteVideoControlFragmentPlayer::class.java)
    if (hasPlayerDialog) {
        playerFinisher.finish()
    }
}

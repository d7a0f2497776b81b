/*
 * Reacts to a channel change according to the stream kind the controller reports for that channel.
 * For no stream, it stops whichever of capture and player is currently started. For capture, it
 * marks capture started, shows the capture dialog once and opens a video-streams call if none is
 * open. For player, it marks the player started and shows the player dialog once. stateSubject
 * tracks capture and pendingStateSubject tracks the player. Every run ends with a debug log of the
 * channel's call status.
 */
package app.videostreams

import android.content.Context
import android.content.res.Configuration
import app.analytics.AutoTagLogger
import app.call6.CallManager2
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.kontakt.internal.KontaktHelper
import app.model2.Channel2
import app.model2.getVideoOptions
import app.provider.UserManager
import com.norvivex.flex.features.video_streams.view.ShowScreenLogger
import com.norvivex.flex.features.video_streams.view.ShowScreenLoggerAlt
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment

internal class ChannelStateChangeHandler(private val manager: VideoStreamsController, private val context: Context) : (Channel2) -> Unit {
    override fun invoke(channel: Channel2) {
        when (manager.getCallType(channel)) {
            VideoStreamKind.VN_NO -> {
                // Each stop runs only when its subject currently holds STARTED, so nothing happens
                // if neither stream is running.
                if (manager.stateSubject.value == VideoStreamState.STARTED) manager.stopCapture()
                if (manager.pendingStateSubject.value == VideoStreamState.STARTED) manager.stopPlayer()
            }
            VideoStreamKind.VN_CAPTURE -> {
                manager.stateSubject.onNext(VideoStreamState.STARTED)
                AutoTagLogger.debug(ShowScreenLogger)

                val dialogManager = AppComponentHolder.component!!.getComponent(DialogManager::class.java)
                // The hasDialog check keeps repeated capture events from stacking capture dialogs.
                if (!dialogManager.hasDialog(VideoStreamsCaptureFragment::class.java)) {
                    dialogManager.addDialogWithoutBundle(VideoStreamsCaptureFragment::class.java)
                }

                val callManager = AppComponentHolder.component!!.getComponent(CallManager2::class.java)
                val user = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
                // Without a current user no call is opened, although the state and dialog above
                // are already set.
                if (user != null) {
                    val videoOptions = user.getVideoOptions()
                    val orientation = context.resources.configuration.orientation
                    // Only a Closed call manager is opened, so later events leave an existing call
                    // alone. The config receives a portrait flag from the current orientation, the
                    // negation of videoOptions.restricted, true and 0.
                    if (callManager.state == CallManager2.CallState.Closed) {
                        callManager.open(CallManager2.CallMode.VideoStreams, CallManager2.CallConfig(
                            orientation == Configuration.ORIENTATION_PORTRAIT,
                            !videoOptions.restricted,
                            true,
                            0
                        ))
                    }
                }
            }
            VideoStreamKind.VN_PLAYER -> {
                manager.pendingStateSubject.onNext(VideoStreamState.STARTED)
                AutoTagLogger.debug(ShowScreenLoggerAlt)
                // As with capture, the player dialog is added only once.
                val dialogManager = AppComponentHolder.component!!.getComponent(DialogManager::class.java)
                if (!dialogManager.hasDialog(VideoStreamsPlayerFragment::class.java)) {
                    dialogManager.addDialogWithoutBundle(VideoStreamsPlayerFragment::class.java)
                }
            }
        }

        // getCallType is evaluated a second time here for the log text.
        AutoTagLogger.debug {
            "channelMode=${manager.getCallType(channel)} $channel " +
                "isActiveCall=${channel.isActiveCall()} " +
                "isActiveCallMember=${channel.isActiveCallMember(KontaktHelper.selfEntry(), manager.userRepository::getUser)} " +
                "isHidden=${channel.isHidden(KontaktHelper.selfEntry())}"
        }
    }
}

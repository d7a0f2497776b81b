package app.callbacks

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry
import app.mute.MuteActionProvider
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlController
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature

/**
 * User menu action that hands the chosen user to the screen that offered it. kind 1: owner is a
 * MuteActionProvider, which mutes the user; kind 2: owner is the RemoteVideoControlFeature, which
 * asks the user for his front camera. A wrong owner type throws on the cast.
 */
class DelegatingCallback(
    private val owner: Any,
    private val user: UserEntry,
    private val kind: Int,
) : NavAction {
    override fun perform(context: Context?) {
        when (kind) {
            1 -> (owner as MuteActionProvider).controller?.muteUser(user.userId)
            else -> (owner as RemoteVideoControlFeature).manager?.requestVideo(
                user.userId,
                RemoteVideoControlController.CameraFacing.FRONT,
                true
            )
        }
    }
}

/*
 * Navigation action that, when performed, asks the feature's manager to request video for the
 * entry's user with the chosen camera facing. Nothing happens while the manager is null.
 */
package app.startup

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlController
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature

internal class CameraTypeSwitch(
    private val owner: RemoteVideoControlFeature,
    private val event: UserEntry,
    private val cameraType: RemoteVideoControlController.CameraFacing,
) : NavAction {
    override fun perform(context: Context) {
        owner.manager?.requestVideo(event.userId, cameraType, false)
    }
}

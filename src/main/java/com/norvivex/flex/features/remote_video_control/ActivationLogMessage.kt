/*
 * Builds a debug text, on each call, that names the controller's current remote video mode and its
 * active user.
 */
package com.norvivex.flex.features.remote_video_control

internal class ActivationLogMessage(private val manager: RemoteVideoControlController) : Function0<String> {
    override fun invoke(): String {
        return "activateVideoPlayer REMOTE_VIDEO currentRemoteVideoMode=${manager.remoteVideoMode} activeUser=${manager.activeUser}"
    }
}

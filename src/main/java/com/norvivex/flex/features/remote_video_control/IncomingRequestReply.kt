/*
 * Handles the local answer to a remote user's video request. It logs the answer, sends an accepted
 * or rejected message with an empty payload, and records or clears the controller's accepted user.
 */
package com.norvivex.flex.features.remote_video_control

import app.analytics.Logger2
import app.model2.UserEntry
import com.norvivex.flex.NorvivexProto

internal class IncomingRequestReply(
    private val notification: NorvivexProto.Notification,
    private val userRemote: UserEntry,
    private val manager: RemoteVideoControlController
) : Function1<Boolean?, Unit> {
    override fun invoke(reply: Boolean?) {
        // A null reply throws here, before any message is sent or any state is changed.
        val message = "handleMessage Notification=${notification.type} userRemote=${userRemote.userId} checkIncomingRequest reply isAccepted=${reply!!}"
        Logger2.debug("RemoteVideoCM", message)
        manager.connectionService.sendWithData(
            userRemote,
            if (reply) "remote_video_control_accepted" else "remote_video_control_rejected",
            ByteArray(0)
        )
        // store User who accept remote video
        manager.acceptedUser = if (reply) userRemote else null
        // The player starts only when this side had also requested that same user; an acceptance
        // on its own only records acceptedUser.
        if (reply && manager.requestedUser == userRemote) {
            manager.activateVideoPlayer(userRemote)
        }
    }
}

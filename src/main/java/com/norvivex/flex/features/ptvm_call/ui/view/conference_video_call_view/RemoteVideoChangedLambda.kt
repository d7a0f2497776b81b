/*
 * Tells the call type's listener whether the user's camera is disabled, reading the flag from the
 * state's user list at the stored index only when invoked.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

import app.dorretix.DorreTixController

class RemoteVideoChangedLambda(private val user: ConferenceVideoCallView.ConferenceUserModel, private val conferenceView: ConferenceVideoCallView, private val index: Int) : (DorreTixController) -> Unit {
    override fun invoke(controller: DorreTixController) {
        controller.callSession.callType.listener.onRemoteVideoChanged(this.user.user, this.conferenceView.state.userList.get(this.index).isCameraDisabled)
    }
}

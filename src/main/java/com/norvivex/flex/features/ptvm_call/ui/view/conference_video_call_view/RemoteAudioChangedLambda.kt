/*
 * Tells the call type's listener whether the user's microphone is disabled, reading the flag from
 * the state's user list at the stored index only when invoked.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

import app.dorretix.DorreTixController

class RemoteAudioChangedLambda(private val user: ConferenceVideoCallView.ConferenceUserModel, private val conferenceView: ConferenceVideoCallView, private val index: Int) : (DorreTixController) -> Unit {
    override fun invoke(controller: DorreTixController) {
        controller.callSession.callType.listener.onRemoteAudioChanged(this.user.user, this.conferenceView.state.userList.get(this.index).isMicDisabled)
    }
}

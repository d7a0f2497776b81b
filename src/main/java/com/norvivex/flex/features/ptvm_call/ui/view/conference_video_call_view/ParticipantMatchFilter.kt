/*
 * A predicate that is true for any video call holder whose user equals the conference user given
 * at construction.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

import app.call.video.VideoCallViewHolder

class ParticipantMatchFilter(private val user: ConferenceVideoCallView.ConferenceUserModel) : (VideoCallViewHolder) -> Boolean {
    override fun invoke(holder: VideoCallViewHolder): Boolean = holder.user == user
}

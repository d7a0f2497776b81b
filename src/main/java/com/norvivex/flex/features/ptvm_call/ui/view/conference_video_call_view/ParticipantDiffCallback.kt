/*
 * Diff rules for video call holders in the conference list, where two holders count as the same
 * item whenever their user values are equal, whatever else about them differs.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

import app.diff.ItemDiffCallbacks
import app.call.video.VideoCallViewHolder

class ParticipantDiffCallback : ItemDiffCallbacks<VideoCallViewHolder> {

    override fun isSameItem(oldItem: VideoCallViewHolder, newItem: VideoCallViewHolder): Boolean {
        return oldItem.user == newItem.user
    }

    override fun onChangePayload(
        oldItem: VideoCallViewHolder,
        newItem: VideoCallViewHolder
    ) {
    }

    override fun onContentsChecked(
        oldItem: VideoCallViewHolder,
        newItem: VideoCallViewHolder
    ) {
    }
}

/*
 * Item click handler that makes the clicked user the pending one, flips the grid toggle, reassigns
 * the layout manager, redraws the previously pending item and scrolls to the clicked position.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

import android.view.View
import com.mikepenz.fastadapter.IAdapter
import app.analytics.AutoTagLogger
import app.call.video.VideoCallViewHolder

class VideoItemClickHandler(private val conferenceView: ConferenceVideoCallView) : (View?, IAdapter<VideoCallViewHolder>, VideoCallViewHolder, Int) -> Boolean {
    override fun invoke(view: View?, controller: IAdapter<VideoCallViewHolder>, item: VideoCallViewHolder, position: Int): Boolean {
        AutoTagLogger.verbose { "initListeners.onClick position=$position, item=${item.user}" }

        // The old pending id is turned into a position before it is overwritten, so that item can
        // still be refreshed below.
        val pendingPosition = conferenceView.state.pendingPosition?.let { conferenceView.resolvePosition(it) }
        conferenceView.state.pendingPosition = item.user.user.id
        conferenceView.state.gridToggle = !conferenceView.state.gridToggle
        conferenceView.bindingOf.recycler.layoutManager = conferenceView.gridLayoutOf
        if (pendingPosition != null) {
            conferenceView.concatAdapter.notifyItemRangeChanged(pendingPosition, 1, null)
        }
        conferenceView.scrollToPosition(position)
        // Returning false leaves the click unconsumed for other listeners.
        return false
    }
}

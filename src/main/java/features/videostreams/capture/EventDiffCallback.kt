/*
 * DiffUtil callback comparing two event lists: items match by channel id, and contents match only
 * by object identity.
 */
package features.videostreams.capture

import androidx.recyclerview.widget.DiffUtil
import app.streams.event.VideoStreamsEventData

class EventDiffCallback(
    private val oldItems: List<VideoStreamsEventData>,
    private val newItems: List<VideoStreamsEventData>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]

        return oldItem.channelId == newItem.channelId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // An equal but newly built event with the same channel id counts as changed and is
        // rebound.
        return oldItems[oldItemPosition] === newItems[newItemPosition]
    }
}

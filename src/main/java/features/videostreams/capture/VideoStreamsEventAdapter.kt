/*
 * Adapter for the event list: each row shows an event's icon and title, and the row equal to
 * selectedEvent gets the selected state and a bold italic title. A tap stores the event in
 * selectedEvent and then calls onItemClick.
 */
package features.videostreams.capture

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.streams.event.VideoStreamsEventData
import com.norvivex.flex.legacy.databinding.ItemVideoStreamsEventBinding

class VideoStreamsEventAdapter(
    val onItemClick: (VideoStreamsEventData) -> Unit
) : RecyclerView.Adapter<VideoStreamsEventAdapter.EventViewHolder>() {

    inner class EventViewHolder(val binding: ItemVideoStreamsEventBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Backing list that callers change directly; the adapter itself does not notify when it
     * changes.
     */
    val events = ArrayList<VideoStreamsEventData>()
    var selectedEvent: VideoStreamsEventData? = null

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = events[position]

        holder.binding.ivVideoStreamsItemIcon.setImageResource(item.iconRes)
        holder.binding.tvVideoStreamsItemTitle.setText(item.title)

        // Uses equals, so an equal copy of the selected event is highlighted too.
        val selected = selectedEvent == item

        holder.itemView.isSelected = selected
        holder.binding.tvVideoStreamsItemTitle.setTypeface(null, if (selected) (Typeface.BOLD or Typeface.ITALIC) else 0)
        // The click handler sets selectedEvent but does not redraw any row; the old highlight
        // stays until a notify such as updateSelection.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ItemVideoStreamsEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return events.size
    }

    /** Redraws the rows after selectedEvent was set from outside. */
    fun updateSelection() {
        notifyDataSetChanged()
    }

    private fun onClick(item: VideoStreamsEventData) {
        selectedEvent = item
        onItemClick(item)
    }
}

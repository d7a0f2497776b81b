/*
 * RecyclerView adapter for incoming emergency events. Each row shows the event's icon and title,
 * and the selected event is highlighted. A tap is routed through EventClickListener back to
 * onItemClick. Callers own the public items list and selectedItem, and must notify the adapter
 * after changing them.
 */
package app.emergency.events

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemIncomingEmergencyEventBinding

class IncomingEventsAdapter(
    val onItemClick: (IncomingEmergencyData) -> Unit
) : RecyclerView.Adapter<IncomingEventsAdapter.EventViewHolder>() {

    val items = ArrayList<IncomingEmergencyData>()
    var selectedItem: IncomingEmergencyData? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ItemIncomingEmergencyEventBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val item = items[position]

        holder.binding.ivIncomingEmergencyItemIcon.setImageResource(item.iconRes)
        holder.binding.tvIncomingEmergencyItemTitle.text = item.title

        // Kotlin == uses equals, so an equal copy of the selected event is also highlighted.
        val isSelected = selectedItem == item
        holder.root.isSelected = isSelected
        holder.binding.tvIncomingEmergencyItemTitle.setTypeface(null, if (isSelected) Typeface.BOLD_ITALIC else Typeface.NORMAL)
        // A new listener on each bind captures this row's item, so the callback receives the item
        // bound at that time.
        holder.root.setOnClickListener(EventClickListener(this, item, 0))
    }

    inner class EventViewHolder(val binding: ItemIncomingEmergencyEventBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
    }
}

/*
 * DiffUtil callback comparing two snapshots of incoming events. Rows match by title, and a matched
 * row counts as unchanged only when both lists hold the very same instance.
 */
package app.emergency.events

import androidx.recyclerview.widget.DiffUtil

class EventsDiffCallback(
    private val oldItems: List<IncomingEmergencyData>,
    private val items: List<IncomingEmergencyData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return items.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItems[oldItemPosition]
        return items[newItemPosition].title == old.title
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // This is an identity check, so an equal but newly built item still counts as changed and
        // is rebound.
        return oldItems[oldItemPosition] === items[newItemPosition]
    }
}

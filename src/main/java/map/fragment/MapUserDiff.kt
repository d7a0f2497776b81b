/*
 * DiffUtil callback for MapUserAdapter. DiffUtil asks areContentsTheSame only for pairs that
 * areItemsTheSame reports as true.
 */
package map.fragment

import androidx.recyclerview.widget.DiffUtil
import map.MapUser

object MapUserDiff : DiffUtil.ItemCallback<MapUser>() {
    override fun areItemsTheSame(oldItem: MapUser, newItem: MapUser): Boolean {
        // Full equality, so a user whose fields changed counts as a different item.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MapUser, newItem: MapUser): Boolean {
        return oldItem.id == newItem.id
    }
}

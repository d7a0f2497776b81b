/*
 * Compares GroupModel entries for a RecyclerView list diff.
 */
package app.channels.ui2

import androidx.recyclerview.widget.DiffUtil

object DiffCallback : DiffUtil.ItemCallback<GroupModel>() {

    override fun areItemsTheSame(oldItem: GroupModel, newItem: GroupModel): Boolean {
        // Data class equality covers every GroupModel field, so a change to any field counts as a
        // different item.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: GroupModel, newItem: GroupModel): Boolean {
        return true
    }

}

/*
 * Diff rules for ActionModel lists: rows match by titleRes, and contents match by data-class
 * equality, which also compares the onItemClick lambda.
 */
package app.callactions

import androidx.recyclerview.widget.DiffUtil

object ActionModelDiffCallback : DiffUtil.ItemCallback<ActionModel>() {
    override fun areItemsTheSame(oldItem: ActionModel, newItem: ActionModel): Boolean {
        return oldItem.titleRes == newItem.titleRes
    }

    override fun areContentsTheSame(oldItem: ActionModel, newItem: ActionModel): Boolean {
        return oldItem == newItem
    }
}

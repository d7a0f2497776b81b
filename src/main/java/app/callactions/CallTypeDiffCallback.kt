/*
 * Diff rules for CallTypeModel lists: rows are the same when their callType matches, and contents
 * match when all three fields are equal.
 */
package app.callactions

import androidx.recyclerview.widget.DiffUtil

object CallTypeDiffCallback : DiffUtil.ItemCallback<CallTypeModel>() {
    override fun areItemsTheSame(oldItem: CallTypeModel, newItem: CallTypeModel): Boolean {
        return oldItem.callType == newItem.callType
    }

    override fun areContentsTheSame(oldItem: CallTypeModel, newItem: CallTypeModel): Boolean {
        return oldItem == newItem
    }
}

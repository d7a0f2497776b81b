/*
 * Tells RecyclerView's DiffUtil how to match UserModel rows. Item identity compares whole rows
 * through data-class equality.
 */
package app.channels.ui2

import androidx.recyclerview.widget.DiffUtil

object UserModelDiffCallback : DiffUtil.ItemCallback<UserModel>() {
    override fun areItemsTheSame(oldItem: UserModel, newItem: UserModel): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: UserModel, newItem: UserModel): Boolean {
        return true
    }
}

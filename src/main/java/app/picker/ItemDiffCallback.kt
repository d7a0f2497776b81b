/*
 * Tells DiffUtil that two items are the same when they are equal, and unchanged while their labels
 * match.
 */
package app.picker

import androidx.recyclerview.widget.DiffUtil

public class ItemDiffCallback<T : Labeled> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        oldItem.label == newItem.label
}

/*
 * Matches items by equality and compares content by label only, so equal items whose selection
 * differs count as unchanged.
 */
package multichoice

import androidx.recyclerview.widget.DiffUtil

class MultiChoiceDiffCallback<T : MultiChoiceItem> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem.label == newItem.label
    }
}

package app.picker

import androidx.recyclerview.widget.DiffUtil

/**
 * One check compares whole items with ==; the other compares labels only.
 */
public class ItemDiffCallback<T : Labeled> : DiffUtil.ItemCallback<T>() {

    override fun a(oldItem: T, newItem: T): Boolean = oldItem == newItem

    override fun b(oldItem: T, newItem: T): Boolean =
        oldItem.label == newItem.label
}

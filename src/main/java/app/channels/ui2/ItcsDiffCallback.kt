/*
 * Matches list items by full data-class equality and always reports matched items' contents as
 * unchanged.
 */
package app.channels.ui2

import androidx.recyclerview.widget.DiffUtil

object ItcsDiffCallback : DiffUtil.ItemCallback<ItcsModel>() {
    override fun areItemsTheSame(oldItem: ItcsModel, newItem: ItcsModel): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: ItcsModel, newItem: ItcsModel): Boolean = true
}

/*
 * Rows match only when the PingTask values are equal, and matched rows always count as unchanged.
 */
package app.channels.ui

import androidx.recyclerview.widget.DiffUtil

object ChannelDiff {
    val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PingTask>() {

        override fun areItemsTheSame(oldItem: PingTask, newItem: PingTask): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: PingTask, newItem: PingTask): Boolean = true
    }

}

/*
 * Lets DiffUtil match chat rows by chatId and redraw a row only when equals reports that its old
 * and new models differ.
 */
package chatlist

import androidx.recyclerview.widget.DiffUtil
import app.chatlist.model.ChatListUiModel

internal object ChatDiffCallback : DiffUtil.ItemCallback<ChatListUiModel>() {
    override fun areItemsTheSame(oldItem: ChatListUiModel, newItem: ChatListUiModel): Boolean = oldItem.chatId == newItem.chatId
    override fun areContentsTheSame(oldItem: ChatListUiModel, newItem: ChatListUiModel): Boolean = oldItem == newItem
}

/*
 * Routes a row click to its owner, chosen by clickType: 0 sends a string to a dropdown adapter, 1
 * sends a call type's callType, and any other type sends a chat message to its holder.
 */
package app.diff2

import android.view.View
import app.callactions.CallTypeAdapter
import app.callactions.CallTypeModel
import app.messagelist.ChatMessage as MessageModel
import app.messagelist.MessageViewHolder

class ModelClickListener(
    val target: Any,
    val model: Any,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> (target as DropdownAdapter).onItemClick(model as String)
            1 -> (target as CallTypeAdapter).onItemClick((model as CallTypeModel).callType)
            else -> (target as MessageViewHolder).onItemClicked(model as MessageModel)
        }
    }
}

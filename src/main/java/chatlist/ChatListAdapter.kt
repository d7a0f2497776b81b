package chatlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import app.chatlist.model.ChatListUiModel
import com.norvivex.flex.features.chat.databinding.ItemChatListBinding
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Rows of the chat list; a click on a row hands its chat to [onChatClick].
 */
internal class ChatListAdapter(
    private val onChatClick: (ChatListUiModel) -> Unit,
) : ListAdapter<ChatListUiModel, ChatViewHolder>(ChatDiffCallback) {

    private val dateFormat = SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault())
    private var recyclerView: RecyclerView? = null

    private val clickListener = View.OnClickListener { view ->
        val position = recyclerView?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION
        if (position != RecyclerView.NO_POSITION) onChatClick(getItem(position))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder =
        ChatViewHolder(clickListener, dateFormat, ItemChatListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val chat = getItem(position)
        with(holder.binding) {
            textViewName.text = chat.name
            val last = chat.lastMessage
            textViewLastMessage.text = last?.text?.let { text ->
                SpannableString(text).apply {
                    if (last.spanTextBoldLength > 0) {
                        setSpan(StyleSpan(Typeface.BOLD), 0, last.spanTextBoldLength.coerceAtMost(text.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            textViewLastMessageDate.text = last?.let { holder.dateFormat.format(it.timestamp) }
            imageViewDeliveryStatus.visibility = if (last == null) View.GONE else View.VISIBLE
            last?.let { imageViewDeliveryStatus.setImageLevel(it.deliveryStatusDrawableLevel) }
            frameLayoutUnreadMessagesContainer.visibility = if (chat.unreadMessageCount > 0) View.VISIBLE else View.GONE
            textViewLUnreadMessages.text = chat.unreadMessageCount.toString()
            frameLayoutMentionsContainer.visibility = if (chat.hasUnreadMention) View.VISIBLE else View.GONE
            frameLayoutOnlineStatusContainer.visibility = if (chat.isGroup) View.GONE else View.VISIBLE
            imageViewOnlineStatus.isActivated = chat.online
        }
    }
}

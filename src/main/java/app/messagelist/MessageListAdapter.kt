package app.messagelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.norvivex.flex.legacy.databinding.ItemImageMessageBinding
import com.norvivex.flex.legacy.databinding.ItemStatusMessageBinding
import com.norvivex.flex.legacy.databinding.ItemTextMessageBinding

/**
 * The rows of a conversation: a text, an image or a status message per item, each bound with the
 * screen's callbacks.
 */
internal class MessageListAdapter(
    private val onItemShowed: (ChatMessage) -> Unit,
    private val onItemClicked: (ChatMessage) -> Unit,
    private val onItemDownloadClicked: (ChatMessage) -> Unit,
    private val onItemLongClicked: () -> Boolean,
) : ListAdapter<ChatMessage, MessageViewHolder>(ChatMessage.DIFF_CALLBACK) {

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ChatMessage.Text -> TYPE_TEXT
        is ChatMessage.Image -> TYPE_IMAGE
        is ChatMessage.Status -> TYPE_STATUS
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_IMAGE -> ImageMessageViewHolder(ItemImageMessageBinding.inflate(inflater, parent, false),
                onItemShowed, onItemClicked, onItemLongClicked, onItemDownloadClicked)
            TYPE_STATUS -> StatusMessageViewHolder(ItemStatusMessageBinding.inflate(inflater, parent, false),
                onItemShowed, onItemClicked, onItemLongClicked)
            else -> TextMessageViewHolder(ItemTextMessageBinding.inflate(inflater, parent, false),
                onItemShowed, onItemClicked, onItemLongClicked)
        }
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bindItem(getItem(position))
    }

    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_IMAGE = 1
        private const val TYPE_STATUS = 2
    }
}

/*
 * Shows a mutable list of chat items as RecyclerView rows, each with a title, a last-message
 * preview, a timestamp and status chips. The owner fills chats directly and must call the notify
 * methods itself. Each bind shows the row in active or muted colours and marks it selected when
 * its position matches selectedChat. A click passes the item to onItemClick. A long click toggles
 * selectedChat, refreshes rows and reports the new state to onItemLongClick.
 */
package app.chat5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AutoTagLogger
import app.context.ChipGroupAdapter
import app.di.AppComponentHolder
import fonts.AppTypeface
import app.ui.messages.MessageListItem
import com.norvivex.flex.novatek.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * onItemLongClick gets the item and true when the long press selected it, or false when the press
 * hit the row already selected.
 */
class ChatListAdapter(
    private val onItemClick: (MessageListItem) -> Unit,
    private val onItemLongClick: (MessageListItem, Boolean) -> Unit)
:  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount reads this list's size, so any change to it needs a matching notify call before
     * the next layout.
     */
    val chats = mutableListOf<MessageListItem>()
    /**
     * Rows are compared to this by position, not by identity, both when marking rows and when
     * toggling.
     */
    var selectedChat: MessageListItem? = null

    /**
     * Colours, the formatter and the views are resolved once per holder, so a bind only assigns
     * values.
     */
    inner class ChatViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Formats hours and minutes first, then a dash and the day, month and four-digit year,
         * always with English locale rules.
         */
        val dateFormat = SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH)

        val senderTextColor = view.resources.getColorStateList(R.color.text_1_main)
        val senderSubTextColor = view.resources.getColorStateList(R.color.text_2_main)
        val messageTextColor = view.resources.getColorStateList(R.color.text_1_sub)
        val messageSubTextColor = view.resources.getColorStateList(R.color.text_2_sub)

        private val userOfflineText: String = view.resources.getString(R.string.user_offline)

        var senderView: TextView = view.findViewById<TextView>(R.id.tvSender)!!.apply { typeface = AppTypeface.bold }
        var chatView: View = view.findViewById<FrameLayout>(R.id.flChatView)!!
        /**
         * Only this drawable's level changes per bind: 0 for active rows, 1 for muted ones.
         */
        var chatBackground = chatView.background
        var messageView: TextView = view.findViewById<TextView>(R.id.tvMessage)!!.apply { typeface = AppTypeface.regular }
        var dateView: TextView = view.findViewById<TextView>(R.id.textView_date)!!.apply { typeface = AppTypeface.light }
        /**
         * Gets the whole item on every bind through setFeatures.
         */
        var chipContainer = ChipGroupAdapter<MessageListItem>(view.findViewById(R.id.llStatusChipContainer)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).inflate(R.layout.chat_item, parent, false)
            .let { ChatViewHolder(it) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates nothing but ChatViewHolder.
        val chatViewHolder = holder as ChatViewHolder
        chats[position]?.also { chat ->
            AutoTagLogger.debug { "DBG update Chat statuses chat=${chat.position} unread=${chat.unreadCount}" }
            chatViewHolder.chipContainer.setFeatures(chat)
            // With no selection the let yields null, and == true turns that into false.
            chatViewHolder.chatView.isSelected = selectedChat?.let { chat.position == it.position } == true

            // A row counts as active when it has unread messages or a positive sort rank. For
            // example, unreadCount 3 gives main colours and level 0, while unread 0 with rank 0
            // gives sub colours and level 1. The date shares the message colour.
            if (chat.unreadCount > 0 || chat.sortRank > 0) {
                chatViewHolder.senderView.setTextColor(chatViewHolder.senderTextColor)
                chatViewHolder.messageView.setTextColor(chatViewHolder.messageTextColor)
                chatViewHolder.dateView.setTextColor(chatViewHolder.messageTextColor)
                chatViewHolder.chatBackground.level = 0
            } else {
                chatViewHolder.senderView.setTextColor(chatViewHolder.senderSubTextColor)
                chatViewHolder.messageView.setTextColor(chatViewHolder.messageSubTextColor)
                chatViewHolder.dateView.setTextColor(chatViewHolder.messageSubTextColor)
                chatViewHolder.chatBackground.level = 1
            }
            // The same component lookup fills both component parameters of getTitle.
            chatViewHolder.senderView.text = chat.getTitle(
                chatViewHolder.view.resources,
                AppComponentHolder.getComponent(),
                AppComponentHolder.getComponent())

            // The preview is a prefix plus the text. The prefix is the "you" string for a service
            // user, or "name: " for another sender whose senderId isn't -1. With no sender object
            // but a senderId other than -1, it is the deleted-user label. With senderId -1 there
            // is no prefix. A null message makes !! throw, and the row shows ERR.
            chatViewHolder.messageView.text = try {
                chat.message!!.let {
                    it.sender?.run {
                        String.format(
                            "%s%s",
                            when {
                                serviceUser -> chatViewHolder.view.resources.getString(R.string.feature_user_chat_you) + " "
                                it.senderId != -1 -> name + ": "
                                else -> ""
                            },
                            it.text
                        )
                    } ?: String.format(
                        "%s%s",
                        if (it.senderId != -1)
                            "${chatViewHolder.view.resources.getString(R.string.message_title_for_deleted_user)}: "
                        else "" , it.text)
                }
            } catch (e: NullPointerException){
                "ERR"
            }
            chatViewHolder.dateView.text = chatViewHolder.dateFormat.format(chat.date)

            chatViewHolder.view.setOnClickListener {
                AutoTagLogger.debug(BindClickLogMessage)
                onItemClick(chat)
            }

            // Pressing the selected position clears selectedChat only when it is the same object,
            // yet it reports false either way. The else branch refreshes the position captured
            // when this row was bound. Returning true consumes the press, so no click follows it.
            chatViewHolder.view.setOnLongClickListener {
                AutoTagLogger.debug { "selectItem s=${selectedChat?.position} n=${chat.position}" }
                val selected = if (selectedChat?.position == chat.position) {
                    if(selectedChat == chat) selectedChat = null
                    false
                } else {
                    selectedChat = chat
                    true
                }
                AutoTagLogger.debug { "bind onLongClick selected=$selected" }
                if (selected) {
                    // A new selection may replace one on another row, so every row is rebound to
                    // clear the old mark.
                    notifyDataSetChanged()
                } else {
                    notifyItemChanged(position)
                }
                onItemLongClick(chat, selected)
                true
            }
        }
    }

    override fun getItemCount(): Int = chats.size
}

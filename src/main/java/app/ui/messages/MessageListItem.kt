package app.ui.messages

import android.content.res.Resources
import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.model2.ChatMessage
import app.provider.UserManager
import com.norvivex.flex.novatek.R
import java.util.Date

class MessageListItem(val position: Int) : Comparable<MessageListItem> {
    var unreadCount = 0
    var message : ChatMessage? = null
    var sortRank : Int = 0

    /**
     * Items with unread messages sort before items without any. Within the same group, newer
     * timestamps come first. Both items must have a message set.
     */
    override fun compareTo(other : MessageListItem) : Int = if (unreadCount > 0 != other.unreadCount > 0)
        if (unreadCount > 0)
            -1
        else
            +1
    else
        other.message!!.let{msg -> Date(msg.timestamp)}.compareTo(Date(message!!.timestamp))

    val date : Date?
        get() = message?.let { Date(it.timestamp) }

    fun getTitle(resources : Resources, userManager : UserManager, downloadTask : DownloadTask) : String {
        // Any NullPointerException yields the fixed title "ERR". This includes an unset message
        // and a null name.
        return try {
            var name: String?
            message!!.let {msg ->
                if (msg.channelId != -1)
                {
                    // The channel lookup uses position/2 as its key, not an id taken from the
                    // message.
                    name = if (downloadTask.getTask(position/2) == null)
                    {
                        resources.getString(R.string.message_title_for_deleted_channel)
                    }
                    else
                    {
                        downloadTask.getTask(position/2)!!.name
                    }
                }
                else
                {
                    AutoTagLogger.debug { "getName msgId=" + msg.messageId + " senderNull=" + (msg.sender == null) + " channelNull=" + (msg.sender?.channel == null)}
                    // A null sender gives the deleted-senders title before any user lookup is
                    // attempted.
                    name = if (msg.sender == null )
                    {
                        resources.getString(R.string.message_title_from_deleted_users)
                    }
                    else if (userManager.getUser(position/2) == null)
                    {
                        resources.getString(R.string.message_title_to_deleted_users)
                    }
                    else
                    {
                        userManager.getUser(position/2)!!.name
                    }
                }
            }
            name!!
        } catch (npe: NullPointerException) {
            "ERR"
        }
    }

}

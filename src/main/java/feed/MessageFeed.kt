/*
 * Keeps a capped in-memory feed of group chat messages from the message channel, counts the unread
 * ones, and reflects that count in one status notification and an optional listener. sendMessage
 * unpacks single messages or lists into addMessage, which filters, skips known ids, evicts the
 * oldest entry when full and inserts at the front. notifyListener then plays an alert for new
 * unread messages and reports an add, update or remove. markRead and updateNotification keep
 * unreadCount and the notification in step with the list.
 */
package feed

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import androidx.core.app.NotificationCompat
import app.analytics.Logger2
import app.audio2.PhoneControl
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.di.MessageType
import app.loneworker.LoneWorkerType
import app.model2.ChatMessage
import app.provider.UserManager
import com.google.protobuf.MessageLite
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MessageFeed(private val context: Context) : MessageSource, MessageChannel, KoinComponent {

    /**
     * Counts unread messages with direction 1 in items; raised on insert, lowered on eviction,
     * replacement and markRead.
     */
    var unreadCount = 0
    var listener: LwpMessageListener? = null
    /**
     * When true, updateNotification cancels the notification instead of showing it.
     */
    var silenced = false

    /**
     * Id lookup that addMessage uses to skip duplicates and notifyListener uses to tell new
     * messages from known ones.
     */
    private val itemsById = SparseArray<ChatMessage>()
    /**
     * Kept newest first: addMessage inserts at index 0 and evicts from the end.
     */
    private val items = mutableListOf<ChatMessage>()
    private val userRepo = AppComponentHolder.component!!.getComponent(UserManager::class.java)
    private val messageRepo = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)
    private val alertPlayer: PhoneControl = AppComponentHolder.component!!.getComponent(PhoneControl::class.java)
    /**
     * Read once at construction; a value of 0 or below makes addMessage keep nothing.
     */
    private val maxItems = userRepo.currentUser.maxListLength
    private val componentRegistry by inject<ComponentRegistry>()


    override fun getTargets(): Set<MessageType> = HashSet(
        listOf(
            MessageType.TAMessage,
            MessageType.TAMessageList
        )
    )

    /**
     * Returns the backing list itself, so callers see later inserts, evictions and sorting.
     */
    override fun getMessages(): List<ChatMessage> = items

    /**
     * Unknown ids return early and only direction 1 messages change; an already read message does
     * not lower the count again.
     */
    override fun markRead(msgId: Int) {
        val message = itemsById[msgId] ?: return

        if (message.direction == 1) {
            if (!message.read) {
                unreadCount--
            }
            message.read = true
            updateNotification()
            notifyListener(message, false)
        }
    }

    /**
     * Cancels notification 40 when nothing is unread or the feed is silenced; otherwise sorts
     * items and builds it from the first one.
     */
    fun updateNotification() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (unreadCount == 0 || silenced) {
            manager.cancel(40)
        } else {
            items.sort()
            val feature = LwpListNavItem::class.java.canonicalName
            val resolver = Bundle().apply { putString("feature", feature) }
            val nb = NotificationCompat.Builder(context, "norvivex")
            nb.setAutoCancel(false)
            nb.setContentTitle(
                items.first()
                    .let {
                        // Texts longer than four characters use their first four as a
                        // LoneWorkerType code for the title; shorter ones fall back to DEFAULT.
                        it.text()
                            .takeIf { it.length > 4 }
                            ?.let { context.resources.getString(LoneWorkerType.fromCode(it.substring(0, 4)).titleRes()) }
                            ?: "DEFAULT"
                    }
            )
            // Texts of six or more characters drop their first six, so a 10-character text shows
            // its last four; shorter texts show in full.
            nb.setContentText(items.first().text().let { it.takeIf { it.length > 5 }?.substring(6) ?: it })
            nb.setSmallIcon(R.drawable.ic_notif_loneworker)
            nb.setNumber(unreadCount)
            // Tapping relaunches the app in a fresh task with the feature extra; above API level R
            // the intent is also made immutable, since newer Android versions demand an explicit
            // mutability flag.
            nb.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    40,
                    componentRegistry.launchIntent(context)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("feature", feature),
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )
            )
            manager.notify(40, nb.build())
        }
    }

    /**
     * Ignores anything but group messages of type -1 or -2, and ids already seen.
     */
    fun addMessage(message: NorvivexProto.TAMessage, sent: Boolean) {
        if (message.eventType != NorvivexProto.TAMessage.Type.GroupMessage || (message.type != -1 && message.type != -2)) {
            return
        }

        // message hasn't been in list before
        if (itemsById[message.msgId] == null) {
            val sender = userRepo.getUser(message.senderId)
            val currentUser = userRepo.currentUser

            val msg = ChatMessage.fromProto(
                message,
                currentUser.userId,
                sender
            )
            // Type -1 messages get display text of an EMSS: line followed by the message text.
            if (message.type == -1) {
                msg.displayText = ("\n" +
                        "                    EMSS:\n" +
                        "                    ${msg.text()}\n" +
                        "                    ").trimIndent()
            }

            msg.sent = sent

            if (maxItems > 0) {
                Logger2.error("LwpListFe", "add text message")
                // With maxItems 50 and 50 items, the last one is evicted before the new message
                // goes to the front.
                var removed: ChatMessage? = if (items.size >= maxItems) {
                    // list full, remove oldest message (-> last in list)
                    items.removeAt(items.size - 1)
                } else {
                    null
                }

                // A match by ChatMessage equality is replaced in place, and the old entry is
                // reported as removed.
                val index = items.indexOf(msg)
                if (index != -1) {
                    // message exists
                    removed = items.removeAt(index)
                    items.add(index, msg)
                } else {
                    items.add(0, msg)
                }

                if (msg.direction == 1 && !msg.read) {
                    unreadCount++
                }

                // An evicted or replaced unread message with direction 1 no longer counts.
                if (removed != null && removed.direction == 1 && !removed.read) {
                    unreadCount--
                }

                // callback
                removed?.let { notifyListener(it, true) }
                // Runs before the id is stored, so notifyListener treats the message as new: it
                // may alert and calls addMessage rather than updateMessage.
                notifyListener(msg, false)

                // store message
                itemsById.put(msg.id, msg)

                updateNotification()
            }
        }
    }

    /**
     * Alerts only for new, unread, unsent messages whose direction is not 0; normal priority calls
     * startRecording, others play event sound 7. The listener gets remove for evictions, update
     * for known ids and add otherwise.
     */
    private fun notifyListener(message: ChatMessage, removed: Boolean) {
        // play alert
        if (!removed && itemsById.indexOfKey(message.id) < 0
            && !message.read && message.direction != 0 && !message.sent
        ) {
            if (message.priority == ChatMessage.MessagePriority.Normal) {
                alertPlayer.startRecording()
            } else {
                alertPlayer.playEventSound(7)
            }
        }

        updateNotification()

        listener?.let { listener ->
            if (removed) {
                listener.removeMessage(message)
            } else if (itemsById.indexOfKey(message.id) >= 0) {
                listener.updateMessage(message)
            } else {
                listener.addMessage(message)
            }
        }
    }

    /**
     * Lists are walked from last to first because each addMessage inserts at index 0, so [A, B, C]
     * ends up at the front as A, B, C.
     */
    override fun sendMessage(type: MessageType, message: MessageLite) {
        if (type == MessageType.TAMessage) {
            addMessage((message as NorvivexProto.TAMessage), message.sent)
        } else {
            (message as NorvivexProto.TAMessageList).run {
                for (i in messageCount - 1 downTo 0) {
                    val msg = getMessage(i)
                    addMessage(msg, getMessage(i).sent)
                }
            }
        }
    }

}

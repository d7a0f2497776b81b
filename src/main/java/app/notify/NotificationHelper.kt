/*
 * Posts and cancels chat message notifications, each keyed by the chat id plus 39. The constructor
 * hands creation of a high-importance chats channel to AppBootstrap.register, and the two lazy
 * modules are resolved only when a notification is first shown. showMessageNotifications picks its
 * path by OS version. Below Android M it posts one plain notification per message. From M on it
 * cancels the chat's current notification and posts a single conversation notification built from
 * the whole list, with mark-read, quick-reply and dismiss broadcasts sent to NorvivexApiReceiver.
 * An empty list posts nothing.
 */
package app.notify

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.chat2.ChatFeature
import connection.ConnectionApi
import app.di.AppComponentHolder
import app.ui.messages.TextMessage
import com.norvivex.flex.AppBootstrap
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.IntentFlags
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.api.NorvivexApiReceiver

class NotificationHelper(private val context: Context) {

    init {
        // The chats channel is created inside the callback given to AppBootstrap.register, not
        // directly in the constructor.
        AppBootstrap.register {
            // IMPORTANCE_HIGH lets these notifications make a sound and appear as heads-up. The
            // visible channel name comes from string resources.
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID_CHATS,
                context.resources.getString(R.string.chats_notification_channel),
                NotificationManager.IMPORTANCE_HIGH
            )
            val notificationMngr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists keeps the user's settings for it, so
            // running this again does not reset them.
            notificationMngr.createNotificationChannel(channel)
        }
    }

    /**
     * Resolved through AppComponentHolder on the first .value read, which happens only in
     * showMessageNotifications. It receives the notification id through setSyncState.
     */
    private val cancellerLazy = lazy { AppComponentHolder.getModule(ConnectionApi::class.java) }

    /**
     * Resolved on first use. It is looked up by channelId to name group conversations.
     */
    private val contactRepositoryLazy = lazy { AppComponentHolder.getModule(DownloadTask::class.java) }

    /**
     * Removes the notification posted for this chat; for chat 5 that is id 44, the same id
     * showMessageNotifications used. Cancelling an id with nothing posted has no effect.
     */
    fun cancelNotification(chatId: Int) {
        AutoTagLogger.debug { "hideMessageNotification cid=$chatId" }
        val notificationMngr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // notification ids are the chat id shifted by 39
        notificationMngr.cancel(chatId + 39)
    }

    /**
     * Suppresses lint's warning that the SDK_INT comparisons below may always come out the same
     * for the configured minimum SDK.
     */
    @SuppressLint("ObsoleteSdkInt")
    fun showMessageNotifications(messages: List<TextMessage>, mainActivityHelper: ComponentRegistry) {
        // An empty list gives null from firstOrNull, so nothing is logged or posted.
        messages.firstOrNull()?.chatId?.let { chatId ->
            AutoTagLogger.debug { "showMessageNotifications chatId=$chatId size=${messages.size}" }
            // Below API 23 every message gets its own plain notification; from API 23 on the list
            // becomes one conversation notification.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                messages.forEach { message ->
                    AutoTagLogger.debug { "showMessageNotificationSimple cid=${message.chatId}" }
                    // setSyncState receives the same id that notify uses below, for example 44 for
                    // chat 5.
                    cancellerLazy.value.setSyncState(message.chatId + 39)
                    val notificationMngr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Content text has the form "sender: text", for example "Ann: hello".
                    val text = "${message.senderName}: ${message.text}"
                    val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID).apply {
                        setAutoCancel(true)
                        setContentTitle(context.getString(R.string.notification_message_title))
                        setContentText(text)
                        setSmallIcon(R.drawable.ic_notif_messages)
                        // The request code equals the notification id, so each chat gets its own
                        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of one that
                        // already exists. From Android S a mutability flag is mandatory, hence
                        // FLAG_MUTABLE there.
                        setContentIntent(
                            PendingIntent.getActivity(
                                context, message.chatId + 39,
                                mainActivityHelper.createLoginIntent(context)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra("feature", ChatFeature::class.java.canonicalName),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                    }
                    builder.setChannelId(NOTIFICATION_CHANNEL_ID)
                    // Messages with the same chatId share one id here, so each replaces the
                    // previous notification and only the last of them stays visible.
                    notificationMngr.notify(message.chatId + 39, builder.build())
                }
            } else {
                AutoTagLogger.debug { "showMessageNotificationsWithReply size=${messages.size}" }
                // cid is the first message's chat id again. Every message in the list goes into
                // this one notification under cid + 39, whatever its own chatId.
                messages.firstOrNull()?.chatId?.let { cid ->
                    cancelNotification(cid)
                    cancellerLazy.value.setSyncState(cid + 39)
                    val notificationMngr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val firstMessage = messages.firstOrNull()
                    firstMessage?.let {
                        val title = context.getString(R.string.notification_message_title)
                        val text = "${it.senderName}: ${it.text}"
                        val time = it.timestamp.time
                        // For channel messages the title is the DownloadTask name found for
                        // channelId, or empty when none is found; for direct messages it is the
                        // sender's name.
                        val channelName = if (it.hasChannel()) contactRepositoryLazy.value.getTask(it.channelId)?.name ?: "" else it.senderName
                        // Empty for direct messages, otherwise the same task name; only the group
                        // ticker text uses it.
                        val userName = if (!it.hasChannel()) "" else contactRepositoryLazy.value.getTask(it.channelId)?.name ?: ""
                        val accentColor = ContextCompat.getColor(context, R.color.colorAccent)
                        // The ticker is built from the last message, while the content text above
                        // comes from the first. For messages A then B, the text shows A and the
                        // ticker shows B.
                        val tickerText = if (it.hasChannel()) {
                            context.resources.getString(
                                R.string.notification_message_ticker_text_group,
                                userName, messages.last().senderName, messages.last().text
                            )
                        } else {
                            context.resources.getString(
                                R.string.notification_message_ticker_text_user,
                                messages.last().senderName, messages.last().text
                            )
                        }

                        // add user
                        val userBuilder = Person.Builder()
                        // The conversation's own Person comes from the first message's sender, but
                        // it is keyed by chat id rather than sender id.
                        userBuilder.setName(it.senderName ?: "")
                        val icon = IconCompat.createWithResource(context, if (it.hasChannel()) R.drawable.ic_group else R.drawable.ic_user)
                        // Resources.getColor with a Theme argument needs API 23, which this branch
                        // guarantees.
                        icon.setTintList(ColorStateList.valueOf(context.resources.getColor(R.color.gray_5, null)))
                        userBuilder.setIcon(icon)
                        userBuilder.setKey(it.chatId.toString())
                        val user = userBuilder.build()
                        val messagingStyle = NotificationCompat.MessagingStyle(user)
                        messagingStyle.conversationTitle = channelName
                        // Whether the whole conversation is shown as a group depends only on the
                        // first message's hasChannel.
                        messagingStyle.isGroupConversation = it.hasChannel()
                        // add messages
                        messages.forEach { message ->
                            val userBuilder = Person.Builder()
                            userBuilder.setName(message.senderName)
                            val icon = IconCompat.createWithResource(context, if (message.hasChannel()) R.drawable.ic_group else R.drawable.ic_user)
                            icon.setTintList(ColorStateList.valueOf(context.resources.getColor(R.color.gray_5, null)))
                            userBuilder.setIcon(icon)
                            // Keying by senderId makes messages from the same sender attach to one
                            // Person.
                            userBuilder.setKey(message.senderId.toString())
                            val sender = userBuilder.build()
                            // Each message keeps its own timestamp, while setWhen below uses the
                            // first message's time.
                            val chatMessage = NotificationCompat.MessagingStyle.Message(message.text, message.timestamp.time, sender)
                            messagingStyle.addMessage(chatMessage)
                        }
                        // The request code is cid + 39, so every chat has its own content
                        // PendingIntent.
                        val intentActivity = PendingIntent.getActivity(
                            context, cid + 39,
                            mainActivityHelper.createLoginIntent(context)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("feature", ChatFeature::class.java.canonicalName),
                            IntentFlags.flags()
                        )

                        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID_CHATS).apply {
                            setOnlyAlertOnce(true)
                            setWhen(time)
                            setStyle(messagingStyle)
                            setCategory(Notification.CATEGORY_MESSAGE)
                            setShortcutId(it.chatId.toString())
                            setContentTitle(title)
                            setContentText(text)
                            // The same count serves as the quantity that picks the plural form and
                            // as the format argument. Three messages give quantity 3 and argument
                            // 3.
                            setSubText(
                                context.resources.getQuantityString(
                                    R.plurals.notification_message_title_new,
                                    messagingStyle.messages.size,
                                    messagingStyle.messages.size
                                )
                            )
                            setGroup(it.senderName)
                            setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
                            setSmallIcon(R.drawable.ic_notif_messages)
                            color = accentColor
                            priority = NotificationCompat.PRIORITY_HIGH
                            // The accent-coloured light blinks 500 ms on and 500 ms off.
                            setLights(accentColor, 500, 500)

                            val intent = Intent(context, NorvivexApiReceiver::class.java).addFlags(IntentFlags.flags())
                            intent.action = "com.norvivex.api.message.markread"
                            intent.data = Uri.parse("ignored" + "://" + it.chatId)
                            // The msgid extra carries the chat id.
                            intent.putExtra("msgid", it.chatId)
                            // The request code is the current time in milliseconds truncated to
                            // Int, so it differs between calls made in different milliseconds.
                            val markReadPendingIntent = PendingIntent.getBroadcast(
                                context,
                                System.currentTimeMillis().toInt(),
                                intent,
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            val replyLabel = context.resources.getString(R.string.feature_chat_mark_all_read)
                            val actionBuilder = NotificationCompat.Action.Builder(R.drawable.ic_mark_all_read_inactive, replyLabel, markReadPendingIntent)
                            actionBuilder.setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                            // With showsUserInterface false, tapping the action only fires the
                            // broadcast and opens no activity.
                            actionBuilder.setShowsUserInterface(false)
                            addAction(actionBuilder.build())

                            val replyIntent = Intent(context, NorvivexApiReceiver::class.java)
                            replyIntent.action = "com.norvivex.api.message.smartreply"
                            replyIntent.data = Uri.parse("ignored" + "://" + it.chatId)
                            replyIntent.putExtra("msgid", it.chatId)
                            val replyPendingIntent = PendingIntent.getBroadcast(
                                context, System.currentTimeMillis().toInt(), replyIntent,
                                when {
                                    // A check of above R is the same as S or higher. There the
                                    // reply PendingIntent must be mutable so the system can add
                                    // the typed RemoteInput text to it.
                                    Build.VERSION.SDK_INT > Build.VERSION_CODES.R -> PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.R -> PendingIntent.FLAG_UPDATE_CURRENT
                                    else -> PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                }
                            )

                            // The receiver reads the one result of this remote input, whatever its key.
                            val remoteInput = RemoteInput.Builder("reply").setLabel(context.resources.getString(R.string.notification_message_quick_reply)).build()
                            val actionBuilder2 = NotificationCompat.Action.Builder(R.drawable.ic_edit, context.resources.getString(R.string.notification_message_quick_reply), replyPendingIntent)
                            // Attaching the RemoteInput makes the action show an inline text
                            // field. Its result is stored under the key "reply".
                            actionBuilder2.addRemoteInput(remoteInput)
                            actionBuilder2.setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                            actionBuilder2.setShowsUserInterface(false)
                            addAction(actionBuilder2.build())

                            setContentIntent(intentActivity)
                            val dismissBroadcast = Intent(context, NorvivexApiReceiver::class.java).addFlags(IntentFlags.flags())
                            dismissBroadcast.action = "com.norvivex.api.message.dismiss"
                            dismissBroadcast.putExtra("msgid", it.chatId)
                            val dismissIntent = PendingIntent.getBroadcast(context.applicationContext, System.currentTimeMillis().toInt(), dismissBroadcast, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
                            // The delete intent fires when the user swipes the notification away
                            // or clears all notifications. Unlike the other two broadcasts, it
                            // sets no data URI.
                            setDeleteIntent(dismissIntent)
                            setTicker(tickerText)
                            // The number is the size of the whole list, which includes messages
                            // that belong to other chat ids.
                            setNumber(messages.size)
                            setChannelId(NOTIFICATION_CHANNEL_ID_CHATS)
                        }
                        // Exactly one notification is posted per call in this branch, under the
                        // first message's chat id plus 39.
                        notificationMngr.notify(cid + 39, builder.build())
                    }
                }
            }
        }
    }

    companion object {

        /**
         * The channel id that plain notifications below API 23 are built with.
         */
        private const val NOTIFICATION_CHANNEL_ID = "norvivex"

        /**
         * The id of the channel created in the init callback; conversation notifications are built
         * with it and set to it again explicitly.
         */
        private const val NOTIFICATION_CHANNEL_ID_CHATS = "norvivex_chats"
    }
}

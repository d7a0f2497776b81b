/*
 * Turns loaded action-journal items into missed-call notifications and cancels them when listener
 * callbacks arrive. A ring of ten notification ids, 11500 to 11509, is tracked in
 * notifIdToJournalId, which maps each posted id to its journal id, or to -1 for the grouped
 * summary. Fewer than ten items give one notification per item not yet shown; ten or more clear
 * everything and post one summary with the count. Each post first advances notifIdCounter through
 * nextNotificationId.
 */
package app.ambient

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.provider.UserManager
import com.norvivex.connectiongateway.retrofit.uaj.dto.UserActionJournalItem
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.IntentFlags
import com.norvivex.flex.AppBootstrap
import com.norvivex.flex.novatek.R
import history.HistoryFeature
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MissedCallNotifier(
    val context: Context,
    private val userManager: UserManager,
    val notificationManager: NotificationManager,
) : ActionJournalListener, KoinComponent {
    /**
     * Last slot handed out; since every post advances it first, the first id actually used is
     * 11501.
     */
    private var notifIdCounter = 11500
    /**
     * Notification id to journal id for everything currently posted; -1 marks the summary or an
     * item whose id was null.
     */
    private val notifIdToJournalId = ObservableConcurrentMap<Int, Int>(ConcurrentHashMap())

    /**
     * Resolved lazily through Koin and used only to build the login intent that opens the history
     * screen.
     */
    private val componentRegistry: ComponentRegistry by inject()

    /**
     * Formats the item's creation time as hour:minute followed by day.month.year, using the
     * English locale.
     */
    private val dateFormat = SimpleDateFormat("HH:mm dd.MM.yyyy", Locale.ENGLISH)

    init {
        AppBootstrap.register(MissedCallChannelCreator(this))
    }

    /**
     * Chooses between per-item notifications and a single summary, depending on how many unread
     * items arrived.
     */
    private fun showUnreadNotifications(journal: List<UserActionJournalItem>?) {
        AutoTagLogger.debug { "showUnreadNotifications size=${journal?.size ?: 0}" }

        // A null or empty journal means nothing is unread, so every tracked notification is
        // cancelled.
        if (journal.isNullOrEmpty()) {
            onRefresh()
            return
        }
        // The threshold matches the ten-slot id ring, so per-item posting can always find a free
        // slot.
        if (journal.size < 10) {
            // Drops an earlier summary before showing individual items; this also matches an item
            // entry stored as -1 because its id was null.
            if (notifIdToJournalId.containsValue(-1)) onClosed(-1)
            // Walks the list in reverse, so later list entries are posted last.
            val reversedItems = journal.reversed()
            reversedItems.forEach { item ->
                if (!notifIdToJournalId.containsValue(item.id)) {
                    nextNotificationId(notifIdCounter + 1)

                    // Probes forward for a free slot; with ten entries already mapped it reports
                    // the overflow and skips this item.
                    while (true) {
                        if (notifIdToJournalId.containsKey(notifIdCounter)) {
                            if (notifIdToJournalId.size >= 10) {
                                SilentCrashHandler(Exception("Notification pool overflow: notifIdsToJournalIds = $notifIdToJournalId"))
                                break
                            } else nextNotificationId(notifIdCounter + 1)
                        } else {
                            // The slot is reserved before the type, sender and name checks below,
                            // so an item that breaks out on any of them still occupies the slot
                            // and counts as shown.
                            notifIdToJournalId[notifIdCounter] = item.id ?: -1
                            val missedCallType =
                                CallNotificationTypes.types[item.type] ?: break
                            val from = item.fromUser ?: break
                            val name = userManager.getUser(from)?.name
                            if (name != null) {
                                val userName =
                                    context.resources.getString(missedCallType.titleRes) + " " + name
                                val time = dateFormat.format(item.createdAt)
                                // Broadcast carrying both ids; it serves as the swipe-away delete
                                // intent and as the mark-read action.
                                val intentDelete =
                                    Intent(FileTransferService.MARK_AS_READ).apply {
                                        putExtra("journalId", item.id)
                                        putExtra("notificationId", notifIdCounter)
                                    }

                                // Both broadcasts use request code slot plus 10 (11503 becomes
                                // 11513) but differ in action, so Android keeps them as separate
                                // PendingIntents.
                                val pendingIntentDelete = PendingIntent.getBroadcast(
                                    context,
                                    notifIdCounter + 10,
                                    intentDelete,
                                    IntentFlags.flags()
                                )
                                val intentAction =
                                    Intent(FileTransferService.SEND_CALL_BACK).apply {
                                        putExtra("journalId", item.id)
                                        putExtra("notificationId", notifIdCounter)
                                        putExtra("callBackUserId", from)
                                    }

                                val pendingIntentAction = PendingIntent.getBroadcast(
                                    context,
                                    notifIdCounter + 10,
                                    intentAction,
                                    IntentFlags.flags()
                                )

                                // The channel given here is replaced by setChannelId just below.
                                val builder = NotificationCompat.Builder(
                                    context,
                                    "norvivex"
                                ).apply {
                                    setChannelId("norvivex_missed")
                                    // Uses the same group as the summary notification, so they are
                                    // grouped together.
                                    setGroup("g0")
                                    setContentTitle(userName)
                                    setStyle(
                                        NotificationCompat.BigTextStyle().run {
                                            setSummaryText(name)
                                            bigText(time)
                                        }
                                    )
                                    setSmallIcon(missedCallType.notificationIcon)
                                    setAutoCancel(true)
                                    setOngoing(false)
                                    // Opens the login screen with the history feature and
                                    // toMissedCalls set; the slot id as request code keeps each
                                    // slot's PendingIntent distinct.
                                    setContentIntent(
                                        PendingIntent.getActivity(
                                            context,
                                            notifIdCounter,
                                            componentRegistry.createLoginIntent(context).addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            ).addFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                            ).putExtra(
                                                "feature",
                                                HistoryFeature::class.java.canonicalName
                                            ).putExtra(
                                                "toMissedCalls",
                                                true,
                                            ),
                                            IntentFlags.flags()
                                        )
                                    )
                                    setDeleteIntent(pendingIntentDelete)
                                    addAction(
                                        android.R.drawable.ic_notification_clear_all,
                                        context.resources.getString(R.string.uaj_notification_mark_read),
                                        pendingIntentDelete,
                                    )
                                }

                                // The call-back action is offered only when both the current user
                                // and the caller are connected.
                                val showCallBack = userManager.currentUser.connected &&
                                    userManager.getUser(from)?.connected == true

                                if (showCallBack) builder.addAction(
                                    R.drawable.ic_notif_history_in_call_missed,
                                    context.resources.getString(R.string.uaj_notification_callback),
                                    pendingIntentAction,
                                )

                                val notification = builder.build()

                                notificationManager.notify(notifIdCounter, notification)
                            }

                            // One item is handled per probe, whether or not a notification was
                            // posted.
                            break
                        }
                    }
                }
            }
        } else {
            // Ten or more items: every individual notification is cancelled and replaced by one
            // summary.
            onRefresh()
            val numberOfMissedCalls = journal.size
            // The map was just cleared, so the next slot is always free; -1 marks it as the
            // summary.
            nextNotificationId(notifIdCounter + 1)
            notifIdToJournalId[notifIdCounter] = -1

            // For 12 items the title is the multiple-missed text followed by " 12".
            val title =
                context.resources.getString(R.string.uaj_multiple_calls_missed) + " ${numberOfMissedCalls}"
            val intentDelete = Intent(FileTransferService.MARK_ALL_AS_READ).apply {
                putExtra("notificationId", notifIdCounter)
            }

            // FLAG_IMMUTABLE is added only above API R, the same rule as the content intent below.
            val pendingIntentDelete =
                PendingIntent.getBroadcast(
                    context,
                    notifIdCounter + 10,
                    intentDelete,
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            val builder = NotificationCompat.Builder(
                context, "norvivex"
            ).apply {
                setChannelId("norvivex_missed")
                setGroup("g0")
                setContentTitle(title)
                setSmallIcon(R.drawable.ic_notif_history_in_call_missed)
                setAutoCancel(true)
                setOngoing(false)
                setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        notifIdCounter,
                        componentRegistry.createLoginIntent(context).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        ).putExtra("feature", HistoryFeature::class.java.canonicalName).putExtra(
                            "toMissedCalls", true
                        ),
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                setDeleteIntent(pendingIntentDelete)
                addAction(
                    android.R.drawable.ic_notification_clear_all,
                    context.resources.getString(R.string.uaj_notification_mark_read),
                    pendingIntentDelete,
                )
            }

            val notification = builder.build()

            notificationManager.notify(notifIdCounter, notification)
        }
    }

    /**
     * Cancels only the first notification mapped to this journal id; an unknown id changes
     * nothing.
     */
    private fun hideNotificationByJournalId(journalId: Int) {
        AutoTagLogger.debug { "hideNotificationByJournalId" }
        notifIdToJournalId.filterValues { it == journalId }.keys.firstOrNull()?.let {
            notifIdToJournalId.remove(it)
            notificationManager.cancel(it)
        }
    }

    /**
     * Drops the mapping and cancels the notification, even if the id was never tracked.
     */
    private fun hideNotification(notifId: Int) {
        AutoTagLogger.debug { "hideNotification" }
        notifIdToJournalId.remove(notifId)
        notificationManager.cancel(notifId)
    }

    /**
     * Cancels only the ids in the map, then empties it so the whole ring is free again.
     */
    private fun hideAllNotifications() {
        AutoTagLogger.debug { "hideAllNotifications" }
        notifIdToJournalId.keys.forEach(notificationManager::cancel)
        notifIdToJournalId.clear()
    }

    /**
     * Listener callbacks route to the helpers: selection by notification id, close by journal id,
     * refresh clears all, load rebuilds.
     */
    override fun onSelected(notificationId: Int) = hideNotification(notificationId)

    override fun onClosed(journalEntryId: Int) = hideNotificationByJournalId(journalEntryId)

    override fun onRefresh() = hideAllNotifications()

    override fun onJournalLoaded(list: List<UserActionJournalItem>?) = showUnreadNotifications(list)

    // Notification ids cycle through 11500..11509.
    private fun nextNotificationId(id: Int) {
        // 11509 + 1 = 11510; 11510 % 11500 = 10, and 10 % 10 = 0, giving 11500, while 11505 stays
        // 11505.
        notifIdCounter = 11500 + id % 11500 % 10
    }

    /**
     * Returns the default Koin instance from KoinComponent.
     */
    override fun getKoin(): Koin = super.getKoin()
}

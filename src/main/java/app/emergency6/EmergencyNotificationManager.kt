/*
 * Decides which emergency notification to post and routes posting and cancelling to an
 * EmergencyNotifier, which owns the NotificationRegistry. Nothing happens until initialize creates
 * the notifier. Every show and cancel method returns silently while it is null, and clear hides
 * everything and drops it again. Per-user call and video notifications are keyed by user id, while
 * both deferred notifications use id -1, so a new one replaces the old. The user repository
 * supplies the title and the video flag, and the channel repositories decide whether video is
 * suppressed.
 */
package app.emergency6

import android.content.Context
import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.emergency.events.EmergencyEventTypeUi
import app.provider.UserManager
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import emergency3.buildEventText

class EmergencyNotificationManager(
    private val channelRepository: DownloadTask,
    private val userRepository: UserManager
) : EmergencyNotificationHandler {

    /**
     * Null before initialize and after clear; isStarted reports exactly this.
     */
    private var notifier: EmergencyNotifier? = null

    override fun isStarted() = notifier != null

    /**
     * Calling again replaces the notifier with a fresh one and an empty registry, without hiding
     * what the previous one posted.
     */
    override fun initialize(context: Context) {
        notifier = EmergencyNotifier(context)
    }

    override fun showEmergencyNotification(
        context: Context,
        eventData: EmergencyEventData,
        isEmergencyJournal: Boolean
    ) {
        AutoTagLogger.debug { "emergencyEventData isEmergencyJournalStarted=$isEmergencyJournal" }

        // The event text is always the body, and it becomes the title when the user lookup returns
        // null.
        val message = eventData.buildEventText(context.resources, false)
        // userId must be non-null; the !! operator throws NullPointerException otherwise.
        val userEntry = userRepository.getUser(eventData.userId!!)
        val title = userEntry?.name ?: message
        val emergencyUser = userRepository.getUser(eventData.userId!!)
        val eventId = eventData.id

        // Example: user 5 has videoEmergency set and neither repository reports an emergency
        // channel, so an EmergencyVideoNotification is posted as system id 78945. If
        // channelRepository does report an emergency channel, control falls through to the plain
        // call notification below.
        if (emergencyUser != null && emergencyUser.videoEmergency) {
            val currentChannel = channelRepository.current
            // Video notification only while no emergency channel is active; otherwise fall through
            if (!(currentChannel != null && currentChannel.emergency)) {
                // Without an initialized notifier nothing is shown, and the call path below is
                // skipped as well.
                val activeNotifier = notifier ?: return
                // Checks the current channel again on the DownloadTask from the component holder,
                // which need not be the injected channelRepository.
                val holderRepository = AppComponentHolder.getComponent<DownloadTask>()
                if (emergencyUser.videoEmergency) {
                    val isCurrentEmergency = holderRepository.current?.emergency ?: false
                    // When the holder's repository reports an emergency channel, nothing is posted
                    // at all, unlike the fall-through case above.
                    if (isCurrentEmergency) return

                    AutoTagLogger.debug { "showEmergencyVideo userId=${emergencyUser.userId} eventId=$eventId" }
                    val notification = EmergencyVideoNotification(context)
                    notification.setNotificationId(emergencyUser.userId)
                    notification.settings = emergencyUser
                    notification.title = title
                    notification.text = message
                    notification.eventDataId = eventId
                    // Registering under the user id lets cancelEmergenciesExcept and clear find
                    // this entry later.
                    activeNotifier.registry.showNotification(emergencyUser.userId, notification)
                    return
                }
                return
            }
        }

        // Journal events post no call notification; only the video path above can show them.
        if (!isEmergencyJournal) {
            val activeNotifier = notifier ?: return
            val userId = eventData.userId!!
            AutoTagLogger.debug { "showEmergency userId=$userId" }
            val notification = EmergencyCallNotification(context)
            notification.setNotificationId(userId)
            notification.title = title
            notification.text = message
            notification.eventDataId = eventId
            activeNotifier.registry.showNotification(userId, notification)
        }
    }

    /**
     * SOS maps to DeferredEmergencyNotification and every other type maps to
     * DeferredEmergencyNotification2. Both are posted with id -1, which the registry ignores for
     * these fixed tags, so a repeated event replaces the previous notification.
     */
    override fun showEmergencyEvent(eventType: EmergencyEventType) {
        val context = AppComponentHolder.context

        if (eventType == EmergencyEventType.SOS) {
            notifier?.let { activeNotifier ->
                val eventData = EmergencyEventData()
                AutoTagLogger.debug { "showDeferredEmergencyNotification userId=${eventData.userId}" }
                val notification = DeferredEmergencyNotification(context)
                notification.setNotificationId(-1)
                // The SOS branch builds a default EmergencyEventData, so this label comes from its
                // default type, not from eventType.
                notification.title = EmergencyEventTypeUi.getLabel(context.resources, eventData.type)
                activeNotifier.registry.showNotification(-1, notification)
            }
        } else {
            notifier?.let { activeNotifier ->
                val eventData = EmergencyEventData(type = eventType)
                AutoTagLogger.debug { "showLwpDeferredEmergencyNotification userId=${eventData.userId}" }
                val notification = DeferredEmergencyNotification2(context)
                notification.setNotificationId(-1)
                notification.title = EmergencyEventTypeUi.getLabel(context.resources, eventData.type)
                activeNotifier.registry.showNotification(-1, notification)
            }
        }
    }

    /**
     * Hides every registered per-user entry, first under the call tag and then the video tag, and
     * then the two fixed deferred tags. hideNotification does nothing when the registry has no
     * NotificationManagerCompat.
     */
    override fun clear() {
        notifier?.let { activeNotifier ->
            AutoTagLogger.debug(DeleteAllMessage)
            val registry = activeNotifier.registry
            AutoTagLogger.debug(CancelMessage)
            for ((id, _) in registry.notifications) {
                registry.hideNotification(id, 78940)
            }
            for ((id, _) in registry.notifications) {
                registry.hideNotification(id, 80000)
            }
            registry.hideNotification(-1, 78743)
            registry.hideNotification(-1, 78145)
        }
        // Dropping the notifier makes isStarted false and turns all later calls into no-ops until
        // initialize runs again.
        notifier = null
    }

    /**
     * Mirrors the split in showEmergencyEvent, so each event type cancels the notification kind it
     * posted.
     */
    override fun cancelEmergencyEvent(eventType: EmergencyEventType) {
        if (eventType == EmergencyEventType.SOS) {
            notifier?.cancelDeferredEmergency()
        } else {
            notifier?.cancelLwpDeferredEmergency()
        }
    }

    /**
     * Example: with call entries for users 3 and 5 and a video entry for user 7, passing [3]
     * cancels 5 and 7 and keeps 3.
     */
    override fun cancelEmergenciesExcept(activeEmergencyUserIds: List<Int>) {
        notifier?.let { activeNotifier ->
            AutoTagLogger.debug { "deleteEmergencyExcept: activeEmergencyUserIds=$activeEmergencyUserIds" }
            activeNotifier.registry.cancelNotificationsExcept(78940, activeEmergencyUserIds)
            AutoTagLogger.debug { "deleteVideoEmergencyExcept: activeEmergencyUserIds=$activeEmergencyUserIds" }
            activeNotifier.registry.cancelNotificationsExcept(80000, activeEmergencyUserIds)
        }
    }

    /**
     * Cancels both fixed-tag deferred notifications, whichever event type posted them.
     */
    override fun cancelAllDeferredEmergencies() {
        notifier?.apply {
            cancelDeferredEmergency()
            cancelLwpDeferredEmergency()
        }
    }
}

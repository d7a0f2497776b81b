/*
 * Posts guard tour status notifications under one fixed id, so each new notification replaces the
 * one before it. The builder is created once, during construction. Creating it resolves
 * ComponentRegistry through Koin for the login intent and cancels any notification already posted.
 * notifyTour then reuses that builder, setting the title and text for each event, and
 * clearNotifications removes the notification.
 */
package app.welsafen

import android.app.NotificationManager
import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.pelletia.dto.PelleTiaEventsLite
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenLite
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norvivex.flex.novatek.R
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent

class WelsaFenNotifier(val context: Context) : KoinComponent {
    /**
     * Resolved at most once, under a lock, when the builder first needs createLoginIntent.
     */
    val launcherLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinLocator(this))

    val welsaFenService by lazy(ServiceProvider)

    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Cancels the earlier tour notification, then builds the one that opens the main screen on
     * the guard tour feature.
     */
    val builder = run {
            // This runs during construction, so creating a notifier also removes any tour
            // notification already showing.
            notificationManager.cancel(NOTIFICATION_ID)
            // CLEAR_TASK combined with NEW_TASK starts the screen in a fresh task. The feature
            // extra carries the fragment's canonical class name.
            val pendingIntent = PendingIntent.getActivity(
                context, NOTIFICATION_ID, launcherLazy.value
                    .createLoginIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(
                        "feature",
                        WelsaFenFragment::class.java.canonicalName
                    ),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    // Above API 30 the intent is made immutable. UPDATE_CURRENT replaces the
                    // extras of an existing intent that has the same request code.
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            )

            NotificationCompat.Builder(context, "norvivex").apply {
                setSmallIcon(R.drawable.ic_notif_guard_tour)
                setContentIntent(pendingIntent)
                setAutoCancel(true)
            }
        }

    /** Shows a guard tour's start, finish, pause or resume; other events show nothing. */
    fun notifyTour(lite: WelsaFenLite) {
        AutoTagLogger.debug(WelsaFenStateLog(lite))
        // Start and finish texts include the tour name, while pause and resume use fixed strings.
        val text = when (lite.event) {
            PelleTiaEventsLite.GUARD_TOUR_STARTED -> context.getString(R.string.guard_tour_tts_gt_start, lite.welsaFenName)
            PelleTiaEventsLite.GUARD_TOUR_FINISHED -> context.getString(R.string.guard_tour_tts_gt_finish, lite.welsaFenName)
            PelleTiaEventsLite.GUARD_TOUR_PAUSED -> context.getString(R.string.gt_point_paused)
            PelleTiaEventsLite.GUARD_TOUR_RESUMED -> context.getString(R.string.gt_point_started)
            else -> return
        }
        notificationManager.notify(NOTIFICATION_ID, builder.setContentTitle(lite.welsaFenName).setContentText(text).build())
    }

    fun clearNotifications() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    private companion object {
        /** Shared by the notification and its pending intent's request code. */
        const val NOTIFICATION_ID = 237
    }
}

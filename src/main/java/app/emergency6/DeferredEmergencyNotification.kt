/*
 * Builds the ongoing deferred-emergency notification for SOS events. The registry posts it under
 * the fixed tag 78743, on the channel whose id EmergencyNotifier creates. The caller must set
 * title before build. Its single action opens the login intent from ComponentRegistry, carrying
 * the emergency feature's class name and a repeat_emergency_call extra. That intent is wrapped in
 * a PendingIntent whose request code is the same 78743.
 */
package app.emergency6

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.emergency3.EmergencyFeature
import app.notification.BaseNotificationBuilder
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class DeferredEmergencyNotification(context: Context) : BaseNotificationBuilder(
    context,
    "norvivex_emergency_notification_channel"
),
    KoinComponent {
    private val componentRegistry: ComponentRegistry by inject()
    /**
     * Must be assigned before build; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var title: String
    var id: Int = -1

    /**
     * Returns this so the call can be chained like the other builder setters.
     */
    override fun setNotificationId(id: Int): BaseNotificationBuilder {
        this.id = id
        return this
    }

    @SuppressLint("RestrictedApi")
    override fun build(): Notification {
        val context: Context = mContext
        val name: String = title
        setSmallIcon(R.drawable.ic_notif_deferred_emergency)
        setContentTitle(name)
        setOngoing(true)
        setGroup("norvivex")
        setPriority(NotificationCompat.PRIORITY_DEFAULT)
        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        setContentText(context.resources.getText(R.string.emergency_call_deferred_title))
        // CLEAR_TASK only takes effect together with NEW_TASK, and together they replace any
        // existing task with the login screen. FLAG_UPDATE_CURRENT refreshes the extras of an
        // existing PendingIntent with the same request code. FLAG_IMMUTABLE is added only above
        // API 30, where a PendingIntent must declare its mutability.
        addAction(
            R.drawable.ic_notif_loneworker,
            context.resources.getString(R.string.cancel),
            PendingIntent.getActivity(
                context,
                78743,
                componentRegistry.createLoginIntent(context).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                ).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                ).putExtra(
                    "feature",
                    EmergencyFeature::class.java.canonicalName
                ).putExtra(
                    "repeat_emergency_call",
                    78743
                ),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // Hands final assembly to the base builder once every field above is applied.
        return super.build()
    }
}

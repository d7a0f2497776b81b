/*
 * Builds an ongoing emergency-channel notification whose title comes from the caller and whose
 * text is a fixed deferred-call string. It also adds a cancel action that opens the login intent
 * for EmergencyFeature. The title must be assigned before build(), which applies these settings
 * and then returns super.build().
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
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.novatek.R
import app.notification.BaseNotificationBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeferredEmergencyNotification2(context: Context) : BaseNotificationBuilder(context, "norvivex_emergency_notification_channel"), KoinComponent {
  private val intentFactory: ComponentRegistry by inject()

  var notificationId: Int = -1 // to be set with setNotificationId
  /**
   * Must be assigned before build(), or reading it throws UninitializedPropertyAccessException.
   */
  lateinit var title: String

  @SuppressLint("RestrictedApi")
  override fun build(): Notification {
    with(mContext) {
      setSmallIcon(R.drawable.ic_notif_deferred_emergency)

      setContentTitle(title)
      setOngoing(true)
      setGroup("norvivex")
      setPriority(NotificationCompat.PRIORITY_DEFAULT)
      setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      setContentText(resources.getText(R.string.emergency_call_deferred_title))

      // The action restarts the task from the login intent. Its fixed request code combined with
      // FLAG_UPDATE_CURRENT makes every build update the extras of one shared PendingIntent.
      // FLAG_IMMUTABLE is added on API 31 and above, where a PendingIntent must state its
      // mutability.
      addAction(
        R.drawable.ic_notif_loneworker,
        resources.getString(R.string.cancel),
        PendingIntent.getActivity(
          this,
          78145,
          intentFactory.createLoginIntent(this)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("feature", EmergencyFeature::class.java.canonicalName)
            .putExtra("repeat_emergency_call", 78145),
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
      )
    }

    return super.build()
  }

  /**
   * Only stores the id and returns this so calls can be chained; build() never reads
   * notificationId.
   */
  override fun setNotificationId(notificationId: Int): BaseNotificationBuilder {
    this.notificationId = notificationId
    return this
  }
}

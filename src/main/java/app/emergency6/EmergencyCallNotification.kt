/*
 * Builds an emergency-channel notification from a caller-set title and text. Tapping it opens the
 * login intent for EmergencyJournalFeature and carries eventDataId, which may stay null. Both
 * title and text must be assigned before build(), which applies these settings and then returns
 * super.build().
 */
package app.emergency6

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.emergency.events2.EmergencyJournalFeature
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.novatek.R
import app.analytics.debug
import app.notification.BaseNotificationBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EmergencyCallNotification(
  context: Context
) : BaseNotificationBuilder(context, "norvivex_emergency_notification_channel"), KoinComponent {

  var notificationId: Int = -1 // to be set with setNotificationId
  lateinit var title: String
  lateinit var text: String
  var eventDataId: Long? = null

  private val intentFactory: ComponentRegistry by inject()

  @SuppressLint("RestrictedApi")
  override fun build(): Notification {
    with(mContext) {
      debug { "[EmergencyCallNotification#c] Creating emergency notification ..." }

      setSmallIcon(R.drawable.ic_notif_loneworker)

      setContentTitle(title)
      setContentText(text)

      // The fixed request code 78940 combined with FLAG_UPDATE_CURRENT makes each build rewrite
      // the extras of the same activity PendingIntent. FLAG_IMMUTABLE is added only above API 30.
      setContentIntent(PendingIntent.getActivity(
        this,
        78940,
        intentFactory.createLoginIntent(this)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          .putExtra("feature", EmergencyJournalFeature::class.java.canonicalName)
          .putExtra("extra_emergency_event_data_id", eventDataId),
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
      ))
    }

    return super.build()
  }

  /**
   * Stores the id and returns this for chaining; build() never reads it.
   */
  override fun setNotificationId(notificationId: Int): BaseNotificationBuilder {
    this.notificationId = notificationId
    return this
  }
}

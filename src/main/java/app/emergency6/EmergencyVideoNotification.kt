/*
 * Builds an emergency-channel notification for an emergency video; tapping it sends the
 * INCOMING_EMERGENCY broadcast with the event's data id. The icon, title, text and tap intent are
 * applied only when settings is non-null, its videoEmergency flag is on and the DownloadTask is
 * not running. Otherwise super.build() returns without them.
 */
package app.emergency6

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.model2.UserEntry
import com.norvivex.flex.novatek.R
import app.analytics.debug
import app.notification.BaseNotificationBuilder

class EmergencyVideoNotification(context: Context) : BaseNotificationBuilder(context, "norvivex_emergency_notification_channel") {
  var settings: UserEntry? = null
  lateinit var title: String
  lateinit var text: String
  var eventDataId: Long? = null
  private var notificationId = -1  // to be set with setNotificationId

  @SuppressLint("RestrictedApi")
  override fun build(): Notification {
    with(mContext) {
      // Reading these lateinit properties here throws if either one is unset, even when the branch
      // below is skipped.
      val title = title
      val text = text
      // Throws NullPointerException if AppComponentHolder.component is null.
      val download: DownloadTask = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)

      if (settings != null) {
        if (settings!!.videoEmergency && !download.isRunning()) {
          // A null eventDataId becomes -1 both in the extra and in the request code.
          val dataId = eventDataId ?: -1L

          debug { "createNotification EmergencyVideo: dataId=$dataId" }

          setSmallIcon(R.drawable.ic_notif_loneworker)

          setContentTitle(title)
          setContentText(getString(R.string.emergency_video, text))
          // The request code varies with the data id, so each event keeps its own broadcast
          // PendingIntent. For example, id 5 gives 78945 and a null id gives 78939. toInt() keeps
          // only the low 32 bits of the Long.
          setContentIntent(PendingIntent.getBroadcast(
            this,
            78940 + dataId.toInt(),
            Intent("com.norvivex.emergency.INCOMING_EMERGENCY")
              .putExtra("extra_emergency_event_data_id", dataId),
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
          ))
        }
      }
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

/*
 * Shows LED colors on listed device models by reposting a notification with light settings.
 * setListener and release reach notifyLed only on API 23 or newer, where activeNotifications
 * exists. notifyLed acts only while a notification with id 5 is active, and replaces it with one
 * carrying the light color and icon. Exceptions from notify go to SilentCrashHandler instead of
 * propagating.
 */
package app.keyevents

import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.device.LedColor
import app.device.MediaController
import app.ui.support.modelMatchesAny

class LedNotifier(private val context: Context, @DrawableRes private val iconResId: Int) : MediaController {

  override fun isSupported(): Boolean {
    return modelMatchesAny(KeyReceiver.ledModels)
  }

  /**
   * If the device supports notification like led, use this to change its color
   * @param ledColor Color to show
   */
  private fun notifyLed(ledColor: LedColor) {
    AutoTagLogger.debug { "notifyLed $ledColor" }
    // Without an active id-5 notification the call returns early, so the LED changes only while
    // that notification is shown.
    val existingNotification = notificationManager.activeNotifications?.find { it.id == 5 }
      ?: return

    // OFF and any other unlisted color fall to BLACK, which stands for "light off".
    val lightColor = when (ledColor) {
      LedColor.RED -> Color.RED
      LedColor.GREEN -> Color.GREEN
      LedColor.BLUE -> Color.BLUE
      else -> Color.BLACK
    }
    // setLights takes on/off durations in ms, so 100 on and 0 off keeps a color steadily lit,
    // while BLACK gets 0 on and stays dark.
    val lightOn = if (lightColor != Color.BLACK) 100 else 0
    val lightOff = 0
    val notification = NotificationCompat.Builder(context)
      .also {
        it.setLights(lightColor, lightOn, lightOff)
        it.setSmallIcon(iconResId)
      }
      .build()
    try {
      // Posting under the same id 5 replaces the existing notification instead of adding a second
      // one.
      notificationManager.notify(5, notification)
    } catch (e: Exception) {
      SilentCrashHandler(e)
    }
  }

  /**
   * Resolved on first use, so the system service is looked up only when an LED change is first
   * attempted.
   */
  private val notificationManager by lazy {
    context.getSystemService(Context.NOTIFICATION_SERVICE)
      as NotificationManager
  }

  /**
   * Turns the light off by reposting with LedColor.OFF.
   */
  override fun release() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      AutoTagLogger.debug(ClearColorLabel)
      notifyLed(LedColor.OFF)
    }
  }

  override fun setListener(color: LedColor) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      AutoTagLogger.debug { "setColor $color" }
      notifyLed(color)
    }
  }

}

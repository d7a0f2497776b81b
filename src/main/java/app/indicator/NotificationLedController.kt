/*
 * Shows an LED color by reposting the active notification with id 5 with lights set, and works
 * only on API 23 and newer. setListener and release both go through showNotification, and release
 * passes OFF. If no notification with id 5 is active, nothing changes, so the LED only follows
 * that notification. isSupported matches model E980 or E880.
 */
package app.indicator

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.device.LedColor
import app.device.MediaController
import app.ui.support.modelContains

class NotificationLedController(private val context: Context, private val ledId: Int) : MediaController {

    private val notificationManagerLazy: Lazy<NotificationManager> = lazy {
        context.getSystemService("notification") as NotificationManager
    }

    public override fun setListener(color: LedColor) {
        // getActiveNotifications exists only from API 23, so below that both setListener and
        // release do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AutoTagLogger.debug { "setColor $color" }
            showNotification(color)
        }
    }

    public override fun release() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AutoTagLogger.debug { "clearColor" }
            showNotification(LedColor.OFF)
        }
    }

    public override fun isSupported(): Boolean =
        modelContains("E980") || modelContains("E880")

    // Only updates the LED while notification 5 is showing.
    private fun showNotification(color: LedColor) {
        AutoTagLogger.debug { "notifyLed $color" }
        val notifs: Array<StatusBarNotification>? = notificationManagerLazy.value.activeNotifications
        if (notifs == null) return

        var target: StatusBarNotification? = null
        for (candidate in notifs) {
            if (candidate.id == 5) {
                target = candidate
                break
            }
        }
        if (target == null) return

        // Any color other than RED, GREEN or BLUE, including OFF, falls to the last value, which
        // the next step treats as off.
        val ledColor = when (color) {
            LedColor.RED -> -0x10000
            LedColor.GREEN -> -0xff0100
            LedColor.BLUE -> -0xffff01
            else -> -0x1000000
        }
        // The light gets 100 ms on time for a real color and 0 for the fallback, and setLights is
        // always given 0 ms off time.
        val timeOn = if (ledColor != -0x1000000) 100 else 0
        val builder = NotificationCompat.Builder(context)
        builder.setLights(ledColor, timeOn, 0)
        builder.setSmallIcon(ledId)
        try {
            // Failures to post are passed to SilentCrashHandler and swallowed, so callers never
            // see them.
            notificationManagerLazy.value.notify(5, builder.build())
        } catch (t: Exception) {
            SilentCrashHandler(t)
        }
    }
}

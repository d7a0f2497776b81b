package app.location2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Share own position: when positions come less often than the share interval asks, the user is
 * warned once; "do not show again" turns the warning off for good.
 */
@RunWith(FlexTestRunner::class)
@Config(application = android.app.Application::class)
class ShareLocationReceiverTest {

    @Test
    fun intervalWarningIsShownOnceAndCanBeTurnedOff() {
        val context = RuntimeEnvironment.getApplication()
        val settings = SettingsStore(context)
        settings.resetShareLocationWarnings()
        val receiver = ShareLocationReceiver(context, settings)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        receiver.showWarningNotification()
        receiver.showWarningNotification()
        assertEquals(1, notifications.allNotifications.size)

        context.sendBroadcast(Intent(receiver.doNotShowAgainAction))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notifications.allNotifications.size)
        assertFalse(settings.isShareLocationIntervalWarning())

        receiver.showWarningNotification()
        assertEquals(0, notifications.allNotifications.size)
    }
}

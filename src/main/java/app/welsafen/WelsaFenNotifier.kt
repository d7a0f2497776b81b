package app.welsafen

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import connection.ConnectionApi
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import kotlin.LazyThreadSafetyMode
import org.koin.core.component.KoinComponent

class WelsaFenNotifier(val context: Context) : KoinComponent {
    /**
     * Must stay above builder, whose initializer reads it; declared later it would still be null.
     */
    val launcherLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED, KoinLocator(this))

    val welsaFenService by lazy(ServiceProvider)

    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Throws NullPointerException if no component is registered yet.
     */
    val builder = AppComponentHolder
        .component!!
        .getComponent(ConnectionApi::class.java)
        .let {
            it.setSyncState(237)
            // Opens the launcher activity in a cleared new task, naming the guard tour fragment.
            val pendingIntent = PendingIntent.getActivity(
                context, 237, launcherLazy.value
                    .createLaunchIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(
                        "feature",
                        WelsaFenFragment::class.java.canonicalName
                    ),
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                    // UPDATE_CURRENT replaces the extras of an earlier pending intent with the
                    // same request code.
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
}

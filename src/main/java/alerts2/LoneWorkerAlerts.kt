/*
 * Shows the lone-worker status as a notification and vibrates on every status change. The
 * constructor gets the vibrator and notification manager and prepares a single builder whose icon,
 * title, channel and group stay fixed. Each updateProgress call then swaps only the content text
 * and timestamp and reposts under the same id, so the shown notification is replaced rather than
 * stacked. Construction also passes that id to the connection module's setSyncState, but only when
 * getModule returns a module.
 */
package alerts2

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import app.di.AppComponentHolder

class LoneWorkerAlerts(
	context: Context)
{
	companion object {
		/**
		 * One id is shared by notify, cancel and setSyncState, so cancel removes exactly the
		 * notification that updateProgress posted.
		 */
		private const val ID_NOTIFICATION =
			239
	}

	private val vibrator: Vibrator =
		context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

	/**
	 * The same channel string is given to the constructor and again through setChannelId, so the
	 * two calls agree.
	 */
	private val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "norvivex").apply {
		setSmallIcon(R.drawable.ic_notif_loneworker)
		setContentTitle(context.getString(R.string.lwp_settings_status))
		setChannelId("norvivex")
		setGroup("norvivex_lwp")
	}

	init {
		AppComponentHolder.getModule(ConnectionApi::class.java)
			?.setSyncState(ID_NOTIFICATION)
	}

	private val resources: Resources =
		context.resources

	private val notificationManager: NotificationManager =
		context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

	/**
	 * A positive statusRes is a string resource id appended to the status title; -1 cancels the
	 * notification; any other value only vibrates.
	 */
	fun updateProgress(statusRes: Int) {

		if (statusRes > 0) {
			// The status text is appended directly to the title string with no separator.
			notificationBuilder.setContentText(
				resources.getString(R.string.lwp_settings_status) +
				resources.getString(statusRes)
			)
			// The ongoing flag keeps the notification from being swiped away until a -1 call
			// cancels it.
			notificationBuilder.setOngoing(true)
			notificationBuilder.setWhen(System.currentTimeMillis())
			notificationManager.notify(ID_NOTIFICATION, notificationBuilder.build())
		}
		else if (statusRes == -1) {
			notificationManager.cancel(ID_NOTIFICATION)
		}

		// Vibrates for 250 ms on every call, including cancel and zero or other non-positive
		// values.
		vibrator.vibrate(250)
	}
}

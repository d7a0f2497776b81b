/*
 * Shows an ongoing, max-priority notification while a muxer session runs, and removes it when the
 * session stops. The notification id comes from the call's user id. onStart first decides whether
 * to notify: remote video needs the current user's flag and a known target user. It then builds
 * the notification from the call config and adds a stop action. That action opens the login intent
 * and carries the feature class for the current mode. onStop cancels the same id, so both calls
 * must use the same config.
 */
package app.call6

import app.call6.CallManager2.CallConfig
import app.call6.CallManager2.CallMode
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.novatek.R
import app.emergency3.EmergencyFeature
import app.di.AppComponentHolder.getModule
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.call.log.FeatureContract as PtvFeature
import app.dorretix.DorreTixHost
import com.norvivex.flex.features.video_recorder.VideoRecorderFeature
import app.provider.UserManager
import app.model2.isAlntfEnabled
import app.videocall.VideoCallView
import app.videostreams.VideoStreamsFeature

internal class NotificationController(
	private val context: Context,
	private val mode: CallMode,
	private val config: CallConfig,
) : MuxerCallback, KoinComponent {
	// Offset keeps these notifications apart from the app's other ones
	private val notificationId: Int = config.userId + 3020

	/**
	 * Resolved through getModule on first access, which only happens in remote video mode.
	 */
	private val userManagerLazy: Lazy<UserManager> = lazy { getModule(UserManager::class.java) }
	/**
	 * Koin resolves this on the first getComponent call, not at construction.
	 */
	private val componentLazy: Lazy<ComponentRegistry> = inject()

	override fun onStart() {
		// Remote video only notifies when the flag is on and the user is known
		val needNotify =
			if (mode == CallMode.RemoteVideo) {
				// Both checks must pass. If the flag is on but getUser returns null, nothing is
				// posted and the later cancel finds nothing.
				userManagerLazy.value.currentUser.isAlntfEnabled && userManagerLazy.value.getUser(config.userId) != null
			} else {
				true
			}
		if (needNotify) {
			// The channel id matches the channel created below on API 26 and up.
			val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, "norvivex")
			builder.setSmallIcon(config.iconRes)
			builder.setPriority(NotificationCompat.PRIORITY_MAX)
			builder.setOngoing(true)
			builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
			builder.setContentTitle(config.title)
			builder.setContentText(config.text)
			// The body tap opens this launcher-style login intent, and the reassignments of
			// uiPIntent below do not change it.
			val componentIntent: Intent = getComponent().createLoginIntent(context)
			componentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			componentIntent.setAction(Intent.ACTION_MAIN)
			componentIntent.addCategory(Intent.CATEGORY_LAUNCHER)
			// FLAG_IMMUTABLE is added only above API 30. Older versions pass no flags.
			var uiPIntent: PendingIntent =
				PendingIntent.getActivity(
					context,
					0,
					componentIntent,
					if (Build.VERSION.SDK_INT >
						Build.VERSION_CODES.R
					) {
						PendingIntent.FLAG_IMMUTABLE
					} else {
						0
					},
				)
			builder.setContentIntent(uiPIntent)
			val action: String = context.resources.getString(R.string.feature_video_manager_notification_stop)
			var cls: String
			// Maps the mode to the class name sent as the "feature" extra. A mode not listed here
			// throws, so onStart fails before anything is posted.
			cls =
				when (mode) {
					CallMode.PTV -> PtvFeature::class.java.canonicalName
					CallMode.PTVM -> DorreTixHost::class.java.canonicalName
					CallMode.VideoCall -> VideoCallView::class.java.canonicalName
					CallMode.VideoEmergency -> EmergencyFeature::class.java.canonicalName
					CallMode.RemoteVideo -> RemoteVideoControlFeature::class.java.canonicalName
					CallMode.VideoStreams -> VideoStreamsFeature::class.java.canonicalName
					CallMode.VideoRecorder -> VideoRecorderFeature::class.java.canonicalName
					else -> throw Exception("Feature mode class not found")
				}
			// Emergency uses the fixed request code 78743 and the extra "repeat_emergency_call".
			// Other modes use notificationId, so userId 5 gives request code 3025.
			// FLAG_UPDATE_CURRENT refreshes the extras of a pending intent with the same code.
			if (mode == CallMode.VideoEmergency) {
				uiPIntent = PendingIntent.getActivity(
					context,
					78743,
					getComponent().createLoginIntent(context)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("feature", cls)
						.putExtra("repeat_emergency_call", 78743),
					if (Build.VERSION.SDK_INT >
						Build.VERSION_CODES.R
					) {
						PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
					} else {
						PendingIntent.FLAG_UPDATE_CURRENT
					},
				)
			} else {
				val featureIntent: Intent =
					getComponent().createLoginIntent(context)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("feature", cls)
				// RemoteVideo passes the target user as selectUserId, and VideoRecorder passes
				// stop=true. Other modes send only the feature.
				if (mode == CallMode.RemoteVideo) {
					featureIntent.putExtra("selectUserId", config.userId)
				} else if (mode == CallMode.VideoRecorder) {
					featureIntent.putExtra("stop", true)
				}
				uiPIntent = PendingIntent.getActivity(
					context,
					notificationId,
					featureIntent,
					if (Build.VERSION.SDK_INT >
						Build.VERSION_CODES.R
					) {
						PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
					} else {
						PendingIntent.FLAG_UPDATE_CURRENT
					},
				)
			}
			// The stop action gets the reassigned intent, not the content intent set earlier.
			builder.addAction(R.drawable.ic_notif_logout, action, uiPIntent)
			builder.setChannelId("norvivex")
			// Notification channels exist only on API 26 and up. Creating one again with the same
			// id does not add a duplicate.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				val channel =
					NotificationChannel(
						"norvivex",
						context.resources.getString(R.string.service_notification_channel),
						NotificationManager.IMPORTANCE_MAX,
					)
				channel.setShowBadge(false)
				val service = context.getSystemService(NotificationManager::class.java)
				service?.createNotificationChannel(channel)
			}
			// If the service is null, nothing is posted and no exception is raised.
			val manager: NotificationManager? =
				context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
			manager?.notify(notificationId, builder.build())
		}
	}

	/**
	 * Cancels by the same derived id. If onStart posted nothing, this has no effect.
	 */
	override fun onStop() {
		val manager: NotificationManager? =
			context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
		manager?.cancel(notificationId)
	}

	/**
	 * The first call resolves the injected registry.
	 */
	fun getComponent(): ComponentRegistry = componentLazy.value
}

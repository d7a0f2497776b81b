/*
 * Shows an ongoing notification naming the current Bluetooth device, and keeps it up to date.
 * Assigning deviceName stores the name and reposts the notification under a fixed id, which
 * replaces the one already shown. stop cancels it and clears the name. Tapping it sends a
 * reconnect action to NorvivexService through a PendingIntent. The builder reads the device field
 * when it builds, so the name must be stored before posting.
 */
package com.norvivex.flex.service.bluetooth

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService

class BluetoothNotification(
    private val context: Context,
) {
    /**
     * Empty until deviceName is first set, and again after stop.
     */
    private var device: String = ""
    /**
     * The action string tells NorvivexService which reconnect to run when the PendingIntent fires.
     */
    private val reconnectAudio: Intent = Intent(context, NorvivexService::class.java).apply {
        action = "tasstaclient.action.RECONNECT_BT_SCO"
    }
    private val reconnectPtt: Intent = Intent(context, NorvivexService::class.java).apply {
        action = "tasstaclient.action.RECONNECT_BT_COM"
    }

    private fun getBuilder(): NotificationCompat.Builder {
        // On Android 8 and later the "norvivex" channel must exist, or the notification is not
        // shown.
        return NotificationCompat.Builder(context, "norvivex").apply {
            setSmallIcon(R.drawable.ic_notif_bluetooth)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Ongoing, so the user cannot swipe it away; only stop removes it.
            setOngoing(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setContentTitle(context.getString(R.string.bt_notification_title))
            // Shows the full name when the notification is expanded, where plain content text may
            // be cut short.
            setStyle(NotificationCompat.BigTextStyle().bigText(device))
            setContentText(device)
        }
    }

    @SuppressLint("LaunchActivityFromNotification")
    private fun getNotification(): Notification {
        return getBuilder()
            .apply {
                // Request code 0 with no other flags. FLAG_IMMUTABLE is added only above R, that
                // is API 31 and up, where a mutability flag is required.
                setContentIntent(
                    PendingIntent.getService(
                        context,
                        0,
                        reconnectPtt,
                        0 or if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )
            }
            .build()
    }

    @SuppressLint("LaunchActivityFromNotification")
    private fun getNotificationWithButton(): Notification {
        return getBuilder()
            .apply {
                // Same flags as getNotification, but tapping sends reconnectAudio;
                // updateNotification posts this version.
                setContentIntent(
                    PendingIntent.getService(
                        context,
                        0,
                        reconnectAudio,
                        0 or if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE else 0
                    )
                )
            }
            .build()
    }

    private fun updateNotification() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).apply {
            // NOTIFICATION_ID is reused, so each update replaces the notification instead of
            // adding another.
            notify(NOTIFICATION_ID, getNotificationWithButton())
        }
    }

    var deviceName: String
        get() = device
        set(device) {
            // Assigned before updateNotification so the rebuilt notification shows the new name.
            this.device = device
            updateNotification()
        }

    fun stop() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        // Cleared after cancelling; the next deviceName assignment posts the notification again.
        device = ""
    }

    companion object {
        /**
         * Used by both notify and cancel; stop removes the notification only while the two ids
         * match.
         */
        const val NOTIFICATION_ID = 67768
    }
}

/*
 * Interface for update notifications. init supplies resources and a possibly null manager, and the
 * other methods show a download's progress, its completion and its removal.
 */
package app.versionupdate

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources

interface Notifier {
    fun init(resources: Resources, notificationManager: NotificationManager?)
    fun showProgressNotification(context: Context, version: String, progress: Int)
    fun showFinishNotification(context: Context, version: String, path: String)
    fun cancel()
}

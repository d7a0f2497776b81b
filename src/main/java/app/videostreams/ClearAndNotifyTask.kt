/*
 * An Rx action that calls the controller's updateNotifications with the context and a new empty
 * list each time it runs.
 */
package app.videostreams

import android.content.Context
import io.reactivex.functions.Action

internal class ClearAndNotifyTask(
    private val videoStreamsController: VideoStreamsController,
    private val context: Context) : Action {
  override fun run() {
    videoStreamsController.updateNotifications(context, ArrayList())
  }
}

/*
 * Menu action that starts a call with the user ids of the service context's items, or with null
 * when getItems returns null.
 */
package app.videostreams

import android.content.Context
import app.context.NavAction
import app.context.ServiceContext

internal class UsersLoader(
    private val videoStreamsFeature: VideoStreamsFeature,
    private val serviceContext: ServiceContext
) : NavAction {

  override fun perform(context: Context) {
    videoStreamsFeature.controller.startCall(serviceContext.getItems()?.map { it.userId })
  }
}

package features.videostreams.capture

import app.analytics.AutoTagLogger
import app.model2.UserEntry
import com.norvivex.flex.features.video_streams.view.VideoStreamsCaptureFragment

/**
 * Shows the users of the stream call on the capture screen: the count on the user list button and
 * the rows of the user list; a null list is ignored.
 */
class ActiveUsersListHandler(private val fragment: VideoStreamsCaptureFragment) : (List<UserEntry>?) -> Unit {
    override fun invoke(users: List<UserEntry>?) {
        users?.let { data ->
            AutoTagLogger.debug(ActiveUsersLogMessage(data))
            fragment.binding?.displayUserlistButton?.setUsersCount(data.size)
            fragment.userListView.setData(data.map { it to it.online })
        }
    }
}

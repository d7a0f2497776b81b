/*
 * Pushes a non-null active-user list into the fragment's views: the button shows the count and the
 * list view gets each user paired with its online flag.
 */
package features.videostreams.capture

import app.analytics.AutoTagLogger
import app.model2.UserEntry
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.features.video_streams.view.userListButton

class ActiveUsersHandler(private val fragment: VideoStreamsPlayerFragment): (List<UserEntry>?) -> Unit
{
    override fun invoke(users: List<UserEntry>?) {
        users?.let { data ->
            AutoTagLogger.debug(ActiveUsersLogMessage(data))

            // Throws IllegalStateException if the fragment's binding is null.
            with(checkNotNull(fragment.binding)) {
                userListButton.setUsersCount(data.size)
                with(fragment.userListView) {
                    setData(data.map { it to (it.online) })
                }
            }
        }
    }
}

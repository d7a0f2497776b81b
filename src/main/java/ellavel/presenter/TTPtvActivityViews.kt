package ellavel.presenter

import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper
import com.norvivex.flex.legacy.databinding.ActivityForceVideoNorvivexBinding
import app.model2.UserEntry
import userlist.UserListView

/*
 * The push-to-video screen's views (activity_force_video_norvivex) under the names its handlers
 * here use.
 */

internal val ActivityForceVideoNorvivexBinding.videoPlayer: NorvivexVideoPlayerWrapper
    get() = videoViewPlayer

internal val ActivityForceVideoNorvivexBinding.pttAcceptBackground
    get() = ptvPttBackgroundAccept

internal val ActivityForceVideoNorvivexBinding.pttImage
    get() = ptvPttImage

internal val ActivityForceVideoNorvivexBinding.videoCapture
    get() = videoViewCapture

/** Plays the stream of the user at [level] (the player's session id). */
internal fun NorvivexVideoPlayerWrapper.selectStream(level: Int) = updateSessionId(level)

/** Releases the player and builds it again for the selected stream while shown. */
internal fun NorvivexVideoPlayerWrapper.reload() {
    releasePlayer()
    visibility = visibility
}

internal fun NorvivexVideoPlayerWrapper.setMuted(muted: Boolean) = setMuteAudio(muted)

/** The user list handler's rows (user, online) as the screen's user list takes them. */
internal fun UserListView.setUsers(users: ArrayList<Pair<*, *>>) =
    setUsers(users.map { Pair(it.first as UserEntry, it.second as Boolean) })

package app.channels.ui2

import android.view.View
import app.analytics.AutoTagLogger
import app.channel.DownloadTask
import app.context.FeatureHelper2
import app.provider.UserManager
import features.map.actions.MapFeature
import app.model2.Channel2
import app.model2.UserEntry
import app.context.CallType
import com.norvivex.flex.features.tablet_ui.databinding.FragmentTabletSideBinding

/*
 * Names the tablet side panel and its listeners use for views, error sinks and log lines.
 */

/** The call type selector, below which the call type popup opens. */
val FragmentTabletSideBinding.callTypeGroup: View
    get() = selectCallTypeIcon

/** The emergency button, above which the emergency channel list opens. */
val FragmentTabletSideBinding.emergencyButton: View
    get() = emergencyCardView

/** Error sink of the search text stream. */
fun handleThrowable(throwable: Throwable) = ThrowableHandler().invoke(throwable)

/** Error sink of the state stream. */
fun reportError(throwable: Throwable) = ReportErrorAction.invoke(throwable)

/** Log line of a channel picked by name. */
data class SelectChannelEvent(val channelName: String)

/** Log line of a call type picked in the call type popup. */
data class CallTypeEvent(val callType: CallType)

/** The known channels ([DownloadTask.getTasks]) the side panel's channel pickers search. */
internal val DownloadTask.channels: List<Channel2>
    @JvmName("channelList") get() = tasks

/** [channels] in the call form the emergency and state listeners use. */
internal fun DownloadTask.getChannels(): List<Channel2> = tasks

/** Joins the channel ([DownloadTask.setMaxRetries] sends the join). */
internal fun DownloadTask.joinChannel(channelId: Int) = setMaxRetries(channelId)

/** A channel the lists show (not a temporary or call channel). */
internal val Channel2.available: Boolean
    get() = !isHidden()

/** The user may enter the channel and sees it. */
internal fun Channel2.canBeJoinedBy(user: UserEntry?): Boolean = isAccessibleBy(user)

/** The user with this id, or null ([UserManager.findUserById]). */
internal fun UserManager.findUser(userId: Int): UserEntry? = findUserById(userId)

/**
 * A user row's map button: the map feature's action for the user, run like any row action. An
 * unknown id is ignored.
 */
fun TabletSideFragment.showUserOnMap(userId: Int) {
    AutoTagLogger.info(ShowUserOnMapLog(userId))
    val user = viewModel.userManager.findUser(userId) ?: return
    FeatureHelper2(MapFeature::class.java).useFeature(UserLookupCallback(user, ActionHandler(this)))
}

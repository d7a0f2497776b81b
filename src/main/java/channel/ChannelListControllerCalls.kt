package channel

import android.content.Intent
import app.call2.CallStateMachine
import app.channel.DownloadTask
import app.di.AppComponentHolder
import com.norvivex.flex.app.Preferences

/** The channel list the controller steps through (its channel store). */
internal val ChannelListController.channels: DownloadTask
    get() = AppComponentHolder.getModule(DownloadTask::class.java)

/** Opens the settings screen, as the drawer's settings entry does. */
internal fun ChannelListController.openSettings() {
    val context = AppComponentHolder.context
    context.startActivity(Intent(context, Preferences::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Stops the call: the call machine finishes its session ([CallStateMachine.stop]). */
internal fun ChannelListController.stopCall() = CallStateMachine().stop()

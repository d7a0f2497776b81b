/*
 * Supplies SolrorioDisplay with channel names by mapping each active download task emission to its
 * channel name.
 */
package solrorio

import app.analytics.AutoTagLogger
import android.content.Context
import app.channel.DownloadTask
import app.di.AppComponentHolder
import app.model2.Channel2
import io.reactivex.Observable

class ChannelSolrorioDisplay(context: Context) : SolrorioDisplay(context) {
    private object OnChannelChangeMessage : () -> String {
        override fun invoke(): String = "onChannelChange"
    }

    private object ChannelNameSelector : (Channel2) -> String {
        override fun invoke(channel: Channel2): String = channel.name
    }

    /**
     * Runs from the base constructor, before this subclass is initialised, so it uses only objects
     * and the app component; an unset appComponent throws here and is caught by the base init.
     */
    override fun observeChannelName(): Observable<String> {
        AutoTagLogger.debug(OnChannelChangeMessage)
        return AppComponentHolder.appComponent!!
            .getComponent(DownloadTask::class.java)
            .activeTasks
            .map(ChannelNameSelector)
    }
}

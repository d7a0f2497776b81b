package channel

import app.channel.DownloadTask
import app.di.AppComponentHolder

/** The channel list the controller steps through (its channel store). */
internal val ChannelListController.channels: DownloadTask
    get() = AppComponentHolder.getModule(DownloadTask::class.java)

package app.channels2

import app.channel.DownloadTask
import app.model2.Channel2

/** The channels of the channel list (the download task's [DownloadTask.getTasks]), as the chat search reads them. */
internal val DownloadTask.channels: List<Channel2>
    get() = tasks

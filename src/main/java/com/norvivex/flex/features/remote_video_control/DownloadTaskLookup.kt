/*
 * Returns the DownloadTask module from AppComponentHolder on every invocation and keeps no copy of
 * its own.
 */
package com.norvivex.flex.features.remote_video_control

import app.channel.DownloadTask
import app.di.AppComponentHolder

internal object DownloadTaskLookup : Function0<DownloadTask> {
    override fun invoke(): DownloadTask {
        return AppComponentHolder.getModule(DownloadTask::class.java)
    }
}

/*
 * Fetches the DownloadTask module from AppComponentHolder; a module of another type makes the cast
 * throw.
 */
package app.diagnostics

import app.channel.DownloadTask
import app.di.AppComponentHolder

internal object DownloadTaskProvider : () -> Any? { override fun invoke(): Any? = (AppComponentHolder.getModule(DownloadTask::class.java) as DownloadTask) }

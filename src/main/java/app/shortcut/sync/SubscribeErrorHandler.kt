/*
 * Reports errors from the cache shortcut subscription through SilentCrashHandler.
 */
package app.shortcut.sync

import app.analytics.SilentCrashHandler

object SubscribeErrorHandler : (Throwable) -> Unit
{
    override fun invoke(error: Throwable)
    {
        SilentCrashHandler(error)
    }
}

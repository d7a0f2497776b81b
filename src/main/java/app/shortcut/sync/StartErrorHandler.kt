/*
 * Reports errors from the config-sync subscription through SilentCrashHandler.
 */
package app.shortcut.sync

import app.analytics.SilentCrashHandler

object StartErrorHandler : (Throwable) -> Unit
{
    override fun invoke(error: Throwable)
    {
        SilentCrashHandler(error)
    }
}

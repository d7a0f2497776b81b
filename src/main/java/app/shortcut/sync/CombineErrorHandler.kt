/*
 * Reports any error it receives through SilentCrashHandler, for the merged-shortcuts subscription.
 */
package app.shortcut.sync

import app.analytics.SilentCrashHandler

object CombineErrorHandler : (Throwable) -> Unit
{
    override fun invoke(error: Throwable)
    {
        SilentCrashHandler(error)
    }
}

/*
 * Hands any throwable to SilentCrashHandler, for use as a subscribe error callback.
 */
package chat.multisend.search

import app.analytics.SilentCrashHandler

internal object ThrowableReporter : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    SilentCrashHandler(error)
  }
}

/*
 * A function object that passes any throwable to SilentCrashHandler, for use as an error callback.
 */
package app.belranex

import app.analytics.SilentCrashHandler

object ErrorReporter : ((Throwable) -> Unit) {
  override fun invoke(exception: Throwable) {
    SilentCrashHandler(exception)
  }
}

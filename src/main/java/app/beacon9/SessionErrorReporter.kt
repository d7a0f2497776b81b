/*
 * Hands each session throwable to SilentCrashHandler and returns nothing.
 */
package app.beacon9

import app.analytics.SilentCrashHandler

object SessionErrorReporter : Function1<Throwable, Unit> {
  override fun invoke(e: Throwable) {
    SilentCrashHandler(e)
  }
}

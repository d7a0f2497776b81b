/*
 * Hands each scan throwable to SilentCrashHandler and returns nothing.
 */
package app.beacon9

import app.analytics.SilentCrashHandler

object ScanErrorReporter : Function1<Throwable, Unit> {
  override fun invoke(e: Throwable) {
    SilentCrashHandler(e)
  }
}

/*
 * Singleton function that constructs a SilentCrashHandler with each throwable it receives.
 */
package app.beacon.map

import app.analytics.SilentCrashHandler

internal object ThrowableLogger : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    SilentCrashHandler(throwable)
  }
}

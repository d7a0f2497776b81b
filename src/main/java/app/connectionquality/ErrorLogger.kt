package app.connectionquality

import app.analytics.SilentCrashHandler

/**
 * Reports a stream error without crashing.
 */
class ErrorLogger : (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    // Used as the error callback so a failing state stream is reported rather than crashing.
    SilentCrashHandler(t)
  }
}

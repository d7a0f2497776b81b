package app.connectionquality

import app.analytics.SilentCrashHandler

/**
 * Reports a stream error without crashing.
 */
class ErrorReportSubscriber : (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    // Reports errors from the session-closing interval without crashing.
    SilentCrashHandler(t)
  }
}

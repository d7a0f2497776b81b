/*
 * Passes any error it receives to SilentCrashHandler, serving as an error callback.
 */
package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler

internal object ErrorReporter : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    SilentCrashHandler(error)
  }
}

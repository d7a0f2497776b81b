/*
 * Error callback that passes each Throwable to a newly constructed SilentCrashHandler.
 */
package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler

object ThrowableReporter : Function1<Throwable, Unit> {
  override fun invoke(e: Throwable) {
    SilentCrashHandler(e)
  }
}

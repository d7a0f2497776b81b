/*
 * Reports the given error to SilentCrashHandler; a null argument throws NullPointerException at
 * the !! instead.
 */
package app.di

import app.analytics.SilentCrashHandler

object ErrorLogA : Function1<Throwable?, Unit?> {
  override fun invoke(error: Throwable?) {
    val initTrigger = SilentCrashHandler.lastThrowable
    val throwable = error!!
    SilentCrashHandler(throwable)
  }
}

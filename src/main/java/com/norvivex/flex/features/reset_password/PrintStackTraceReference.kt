/*
 * Implements a (Throwable) -> Unit callback that prints the throwable's stack trace.
 */
package com.norvivex.flex.features.reset_password

object PrintStackTraceReference : (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    throwable.printStackTrace()
  }
}

/*
 * Error sink for Rx subscriptions that prints the throwable's stack trace.
 */
package app.call5

object PrintStackTraceHandler : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    error.printStackTrace()
  }
}

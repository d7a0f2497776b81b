/*
 * Logs a failed filter update at debug level, keeping only the error message.
 */
package app.sse

import app.analytics.Logger2

private object LogFilterError : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    Logger2.debug("SseEventsController", "Error sending filters: ${error.message}")
  }
}

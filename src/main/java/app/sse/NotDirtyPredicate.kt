package app.sse

// Passes while the buffered events have not been synced with the server.
internal class NotDirtyPredicate(private val controller: SseEventsController) : (Long) -> Boolean {
  /**
   * Ignores the tick value; only the synced flag decides.
   */
  override fun invoke(it: Long): Boolean {
    val eventBuffer = controller.eventBuffer
    return !eventBuffer.synced
  }
}

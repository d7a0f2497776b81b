/*
 * Ignores the tick value and replaces the filter's event types with every buffered event across
 * all tags.
 */
package app.sse

internal class SyncEventTypesAction(private val controller: SseEventsController) : (Long) -> Unit {
  override fun invoke(it: Long) {
    controller.filter.eventTypes = controller.eventBuffer.collectEvents()
  }
}

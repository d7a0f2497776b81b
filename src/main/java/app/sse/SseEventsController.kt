package app.sse

import app.dispatch2.SseApi
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.connectiongateway.retrofit.sse.dto.SseEventsFilter
import io.reactivex.disposables.CompositeDisposable

/**
 * Buffers events per tag and exposes them as a filter for the server; onNotSubscribed runs when
 * the server answers 404.
 */
class SseEventsController(internal val pong: SseApi, internal val onNotSubscribed: () -> Unit) : EventStore {
  internal val eventBuffer = EventBuffer()
  internal val filter = SseEventsFilter()

  internal val subscriptions = CompositeDisposable()

  override fun clearTag(tag: Any) {
    eventBuffer.eventsByTag.remove(tag)
    eventBuffer.synced = false
  }

  /**
   * Removes [element] associated with [tag] from the buffer.
   */
  override fun removeEvent(tag: Any, element: Event) {
    // Unknown tags are ignored, but the buffer is still marked unsynced.
    eventBuffer.eventsByTag[tag]?.remove(element)
    eventBuffer.synced = false
  }

  /**
   * Adds all [elements] to the buffer which get associated with [tag].
   */
  override fun addEvents(tag: Any, elements: Collection<Event>) = eventBuffer.addEvents(tag, elements)

  /**
   * Adds [element] to the buffer which gets associated to [tag].
   */
  override fun addEvent(tag: Any, element: Event) = eventBuffer.addEvents(tag, arrayListOf(element))
}

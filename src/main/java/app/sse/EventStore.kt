/*
 * Tag-keyed event storage; SseEventsController implements all four so each call also marks its
 * buffer unsynced.
 */
package app.sse

import com.norvivex.connectiongateway.retrofit.sse.dto.Event

interface EventStore {
  fun clearTag(tag: Any)
  fun removeEvent(tag: Any, element: Event)
  fun addEvents(tag: Any, elements: Collection<Event>)
  fun addEvent(tag: Any, element: Event)
}

package app.sse

import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal class EventBuffer {
  val eventsByTag: ConcurrentHashMap<Any, MutableCollection<Event>> = ConcurrentHashMap()

  // Cleared on every change; set from the server's answer to the last filter update, when it carried every type buffered.
  @Volatile var synced = false

  fun addEvents(tag: Any, elements: Collection<Event>) {
    // A missing tag gets a new copy-on-write list, so readers in collectEvents can iterate while
    // writers append.
    val collection = eventsByTag[tag] ?: CopyOnWriteArrayList()
    collection.addAll(elements)
    eventsByTag[tag] = collection
    synced = false
  }

  /**
   * Merges every tag's events into one set, so an event buffered under several tags appears once;
   * empty buffer gives an empty set.
   */
  fun collectEvents(): MutableSet<Event> = eventsByTag.values.fold(HashSet()) { acc, list ->
    acc.apply { addAll(list) }
  }
}

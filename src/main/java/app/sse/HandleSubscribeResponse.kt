package app.sse

import app.analytics.Logger2
import retrofit2.Response

internal class HandleSubscribeResponse(private val controller: SseEventsController) : (Response<*>) -> Unit {
  override fun invoke(response: Response<*>) {
    when (response.code()) {
      // A 404 means the subscription is gone; the owner is asked to resubscribe.
      404  -> {
        Logger2.error("SseEventsController", "not subscribed!")
        controller.onNotSubscribed()
      }
      else -> {
        // Any other failure keeps the buffer unsynced so the next tick resends; so do events added while the
        // filter was on its way (it then carries other types than the buffer holds).
        controller.eventBuffer.synced = response.isSuccessful && controller.filter.eventTypes.toSet() == controller.eventBuffer.collectEvents()
      }
    }
  }
}

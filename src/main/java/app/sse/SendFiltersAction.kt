/*
 * Sends the controller's current filter through its SseApi and returns that call's result.
 */
package app.sse

private class SendFiltersAction(private val controller: SseEventsController) : (Unit) -> Any? {
  override fun invoke(it: Unit) = controller.pong.updateEventsFilter(controller.filter)
}

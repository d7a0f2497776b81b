package app.sse

import gq.g_2
import gq.q_2

// Exposes a Kotlin function both as a predicate and as a consumer.
class FunctionAdapter2<T>(private val handler: (T) -> Any?) : q_2<T>, g_2<T> {
  /**
   * Throws ClassCastException if the handler returns a non-Boolean when used as a predicate.
   */
  override fun a(t: T): Boolean = handler(t) as Boolean
  override fun accept(t: T) {
    handler(t)
  }
}

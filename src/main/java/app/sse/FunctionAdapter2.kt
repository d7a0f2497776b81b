package app.sse

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Exposes a Kotlin function both as a predicate and as a consumer.
class FunctionAdapter2<T>(private val handler: (T) -> Any?) : Predicate<T>, Consumer<T> {
  /**
   * Throws ClassCastException if the handler returns a non-Boolean when used as a predicate.
   */
  override fun test(t: T): Boolean = handler(t) as Boolean
  override fun accept(t: T) {
    handler(t)
  }
}

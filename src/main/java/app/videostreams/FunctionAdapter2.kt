/*
 * Wraps a typed function so RxJava can call it as a consumer or as a predicate.
 */
package app.videostreams

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Adapts a Kotlin function to the consumer and predicate interfaces; type tells the call sites apart.
internal class FunctionAdapter2<T>(
    private val function: (T) -> Any?,
    private val type: Int
) : Consumer<T>, Predicate<T> {
  /**
   * All branches call function the same way and drop its result.
   */
  override fun accept(`object`: T) {
    when (type) {
      0 ->   function(`object`)

      1 ->   function(`object`)

      2 ->   function(`object`)

      3 ->   function(`object`)

      4 ->   function(`object`)

      5 ->   function(`object`)

      6 ->   function(`object`)

      7 ->   function(`object`)

      9 ->   function(`object`)

      10 ->  function(`object`)

      11 ->  function(`object`)

      else -> function(`object`)

    }
  }

  override fun test(`object`: T): Boolean {
    // As a predicate, function must return a non-null Boolean, because any other result makes this
    // cast throw.
    return function(`object`) as Boolean
  }
}

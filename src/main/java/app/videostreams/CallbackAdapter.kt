/*
 * Wraps an untyped function so RxJava can use it as a consumer or as a predicate.
 */
package app.videostreams

import com.norvivex.flex.service.bluetooth.BluetoothManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Adapts a Kotlin function to the consumer and predicate interfaces; type tells the call sites apart.
internal class CallbackAdapter(
    private val callback: (Any?) -> Any?,
    private val type: Int
) : Consumer<Any?>, Predicate<Any?> {
  /**
   * Every branch, including else, passes the object to callback and drops its result, so accept
   * acts the same for any value of type.
   */
  override fun accept(`object`: Any?) {
    when (type) {
      0 -> callback(`object`)

      1 -> callback(`object`)

      2 -> callback(`object`)

      3 -> callback(`object`)

      4 -> callback(`object`)

      5 -> callback(`object`)

      6 -> callback(`object`)

      8 -> callback(`object`)

      9 -> callback(`object`)

      10 -> callback(`object`)

      11 -> callback(`object`)

      12 -> callback(`object`)

      13 -> callback(`object`)

      14 -> callback(`object`)

      15 -> callback(`object`)

      else -> callback(`object`)
    }
  }

  override fun test(`object`: Any?): Boolean {
    // As a predicate, it hands the callback and object to BluetoothManager.invokePredicate and
    // returns that answer unchanged.
    return BluetoothManager.invokePredicate(callback, `object`)
  }
}

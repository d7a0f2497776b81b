/*
 * Wraps a Kotlin lambda as an Rx Function and checks the runtime type of its result according to a
 * numeric kind.
 */
package app.receiver

import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.functions.Function
import io.reactivex.CompletableSource

// Adapts a Kotlin function to an Rx mapper; kind selects the type its result is cast to.
class SwitchMapper(val function: kotlin.Function1<Any, Any>, val kind: kotlin.Int) : Function<Any, Any> {
  /**
   * Each kind only checks the result's runtime type and returns it unchanged; a mismatch throws
   * ClassCastException, and kinds outside 0–16 skip the check. Several kinds share a target type,
   * such as 0 and 5 for Boolean, or 2, 3 and 8 for List.
   */
  override fun apply(value: Any): Any {
    return when (kind) {
      // A Kotlin Boolean result is boxed as java.lang.Boolean, so this cast accepts it;
      // CellSignalMonitor's off-hook stream relies on that.
      0 -> function.invoke(value) as java.lang.Boolean
      1 -> function.invoke(value) as Single<*>
      2 -> function.invoke(value) as List<*>
      3 -> function.invoke(value) as List<*>
      4 -> function.invoke(value) as Maybe<*>
      5 -> function.invoke(value) as java.lang.Boolean
      6 -> function.invoke(value) as Maybe<*>
      7 -> function.invoke(value) as app.issues.Issue
      8 -> function.invoke(value) as List<*>
      9 -> function.invoke(value) as java.lang.Integer
      10 -> function.invoke(value) as CompletableSource
      11 -> function.invoke(value) as io.reactivex.ObservableSource<*>
      12 -> function.invoke(value) as kotlin.Boolean
      13 -> function.invoke(value) as com.norvivex.connectiongateway.retrofit.common.dto.BaseRestUser
      14 -> function.invoke(value) as kotlin.String
      15 -> function.invoke(value) as app.sse.EventStore
      16 -> function.invoke(value) as Maybe<*>
      else -> function.invoke(value)
    }
  }
}

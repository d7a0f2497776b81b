/*
 * Has the same adapter shape as the other two adapters. test casts the function's result to
 * Boolean, and accept calls the function for every kind, listed or not, and discards the result.
 */
package app.di

import app.audio2.AudioController
import io.reactivex.functions.Consumer
import app.location.LocationServiceImpl
import app.util.MainThread
import io.reactivex.functions.Predicate

class FunctionAdapter2(function: Function1<*, *>, kind: Int) : Predicate<Any?>,
    Consumer<Any?> {
  private val function: Function1<Any?, Any?>
  private val kind: Int

  /**
   * A null or non-Boolean result throws rather than counting as false.
   */
  override fun test(input: Any?): Boolean {
    return run {
      var initTrigger = LocationServiceImpl.TAG
      function(input) as Boolean
    }
  }

  override fun accept(input: Any?) {
    when (kind) {
      0, 1, 2 -> function(input)
      3 -> {
        var initTrigger = AudioController.TAG
        function(input)
      }
      4, 5, 7, 8, 9 -> function(input)
      else -> {
        var initTrigger = MainThread.TAG
        function(input)
      }
    }
  }

  init {
    this.function = function as Function1<Any?, Any?>
    this.kind = kind
  }
}

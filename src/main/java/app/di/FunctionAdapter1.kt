/*
 * Adapts an untyped one-argument function to RxJava's Consumer and Predicate. test returns the
 * function's result cast to Boolean for any kind. accept calls the function and ignores its result
 * in every branch, including unlisted kinds such as 11, so kind only selects which branch runs.
 */
package app.di

import app.audio2.AudioController
import com.norvivex.flex.service.managers.transfer.TransferActionActivity
import io.reactivex.functions.Consumer
import app.location.LocationServiceImpl
import app.util.MainThread
import app.provider.UserManagerImpl
import io.reactivex.functions.Predicate

class FunctionAdapter1(function: Function1<*, *>, kind: Int) :
    Consumer<Any?>,
    Predicate<Any?> {
  /**
   * Stored through an unchecked cast, so an argument of the wrong type surfaces only when the
   * function runs.
   */
  private val function: Function1<Any?, Any?>
  private val kind: Int

  /**
   * A null or non-Boolean result throws here instead of returning false.
   */
  override fun test(input: Any?): Boolean {
    return run {
      var initTrigger = UserManagerImpl.TAG
      function(input) as Boolean
    }
  }

  override fun accept(input: Any?) {
    when (kind) {
      0 -> function(input)
      1 -> function(input)
      2 -> function(input)
      3 -> function(input)
      4 -> {
        function(input)
      }
      5 -> function(input)
      6 -> {
        var initTrigger = AudioController.TAG
        function(input)
      }
      7 -> {
        function(input)
      }
      8 -> {
        function(input)
      }
      9 -> {
        var initTrigger = LocationServiceImpl.TAG
        function(input)
      }
      10 -> {
        var initTrigger = TransferActionActivity.NO_FLAGS
        function(input)
      }
      12 -> {
        function(input)
      }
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

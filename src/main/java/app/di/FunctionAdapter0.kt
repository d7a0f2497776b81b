/*
 * For test, every kind does the same thing: it returns the function's result cast to Boolean. For
 * accept, every kind except 1 calls the function directly and discards its result. Kind 1 instead
 * hands the function and the input to MidlandGattCallback.invokeCallback.
 */
package app.di

import app.audio2.AudioController
import com.norvivex.flex.service.bluetooth.ble.midland.MidlandGattCallback
import io.reactivex.functions.Consumer
import app.location.LocationServiceImpl
import app.provider.UserManagerImpl
import app.transfer.FileTransferService2
import io.reactivex.functions.Predicate

/**
 * Wraps a one-argument function as both Consumer and Predicate; kind chooses the branch.
 */
class FunctionAdapter0(function: Function1<*, *>, kind: Int) : Predicate<Any?>,
    Consumer<Any?> {
  /**
   * Stored through an unchecked cast, so an argument of the wrong type is not rejected here; it
   * fails only when the function runs.
   */
  private val function: Function1<Any?, Any?>
  private val kind: Int

  /**
   * A null or non-Boolean result makes the cast throw rather than count as false.
   */
  override fun test(input: Any?): Boolean {
    return (
        when (kind) {
          8 -> {
            var initTrigger = LocationServiceImpl.TAG
            function(input) as Boolean
          }
          else -> {
            var initTrigger = UserManagerImpl.TAG
            function(input) as Boolean
          }
        }
    )
  }

  override fun accept(input: Any?) {
    when (kind) {
      0 -> {
        function(input)
      }
      1 -> {
        // The function is not called here; invokeCallback receives it together with the input.
        MidlandGattCallback.invokeCallback(
            function,
            input
        )
      }
      2 -> {
        function(input)
      }
      3 -> function(input)
      4 -> {
        function(input)
      }
      5 -> {
        function(input)
      }
      6 -> {
        var initTrigger = AudioController.TAG
        function(input)
      }
      7 -> {
        function(input)
      }
      9 -> {
        var initTrigger = FileTransferService2.EMPTY_FILE
        function(input)
      }
      else -> function(input)
    }
  }

  init {
    this.function = function as Function1<Any?, Any?>
    this.kind = kind
  }
}

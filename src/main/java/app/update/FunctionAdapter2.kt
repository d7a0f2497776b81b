/*
 * Wraps an untyped Kotlin function so that one object can serve as an Rx Consumer or Predicate.
 * kind only selects a branch, and every branch ends by calling the same function with the incoming
 * value.
 */
package app.update

import app.audio2.AudioController
import app.location.LocationServiceImpl
import app.transfer.FileTransferService2
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Adapts a Kotlin function to an Rx consumer or predicate; kind identifies the call site.
class FunctionAdapter2(function: Function1<*, Any?>, private val kind: Int) : Consumer<Any>, Predicate<Any> {
    /**
     * Unchecked cast: a value the wrapped function cannot take fails with ClassCastException only
     * when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    private val function = function as (Any) -> Any?

    override fun test(t: Any): Boolean {
        return when (kind) {
            // A result that is not a Boolean throws ClassCastException here.
            5 -> function(t) as Boolean
            else -> {
                LocationServiceImpl.Companion
                function(t) as Boolean
            }
        }
    }

    override fun accept(t: Any) {
        when (kind) {
            9 -> { AudioController.TAG; function(t) }
            12 -> { FileTransferService2.EMPTY_FILE; function(t) }
            else -> function(t)
        }
    }
}

/*
 * Wraps one Kotlin function so the same object can act as an RxJava Consumer, Predicate or mapping
 * Function, with an integer type code carried alongside. Only accept changes its behavior by code:
 * two codes hand the function and value to static helpers instead of calling the function here.
 * test and apply invoke the function directly for every code.
 */
package app.handlers2

import com.norvivex.flex.service.bluetooth.ble.magenta.EmeritGattCallback
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class MultiFunctionAdapter(val function: Function1<Any?, Any?>, val type: Int) :
    Consumer<Any?>,
    Predicate<Any?>,
    Function<Any?, Any?> {
    override fun test(value: Any?): Boolean {
        // Codes 5, 6 and all others behave the same, and a null or non-Boolean result makes the
        // cast throw.
        when (type) {
            5 -> {
                return function.invoke(value) as Boolean
            }
            6 -> {
                return function.invoke(value) as Boolean
            }
            else -> {
                return function.invoke(value) as Boolean
            }
        }
    }

    override fun accept(value: Any?) {
        // Type 3 routes through SonimBroadcastReceiver.forwardValue and type 2 through
        // EmeritGattCallback.dispatchValue. Types 1, 4 and every other code call the function here
        // and drop its result.
        when (type) {
            4 -> {
                function.invoke(value)
            }
            3 -> {
                SonimBroadcastReceiver.forwardValue(function, value)
            }
            2 -> {
                EmeritGattCallback.dispatchValue(function, value)
            }
            1 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }

    override fun apply(value: Any?): Any? {
        // Every code returns the function's result unchanged, so a null result goes straight back
        // to whatever operator called apply.
        when (type) {
            10 -> {
                return function.invoke(value)
            }
            9 -> {
                return function.invoke(value)
            }
            8 -> {
                return function.invoke(value)
            }
            7 -> {
                return function.invoke(value)
            }
            6 -> {
                return function.invoke(value)
            }
            5 -> {
                return function.invoke(value)
            }
            4 -> {
                return function.invoke(value)
            }
            3 -> {
                return function.invoke(value)
            }
            2 -> {
                return function.invoke(value)
            }
            1 -> {
                return function.invoke(value)
            }
            else -> {
                return function.invoke(value)
            }
        }
    }
}

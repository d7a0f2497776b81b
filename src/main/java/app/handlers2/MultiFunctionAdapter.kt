package app.handlers2

import com.norvivex.flex.service.bluetooth.ble.magenta.EmeritGattCallback
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import gq.g_2
import gq.o_2
import gq.q_2

/**
 * One object serves as predicate, consumer and mapper, and the type code selects the call site.
 */
class MultiFunctionAdapter(val function: Function1<Any?, Any?>, val type: Int) :
    g_2,
    q_2,
    o_2 {
    /**
     * Throws ClassCastException unless the function returns a non-null Boolean.
     */
    override fun a(value: Any?): Boolean {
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
        when (type) {
            4 -> {
                function.invoke(value)
            }
            3 -> {
                // Codes 3 and 2 hand the value to platform-specific helpers instead of invoking
                // directly.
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

    /**
     * Returns the function result unchanged for every code, including null.
     */
    override fun apply(value: Any?): Any? {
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

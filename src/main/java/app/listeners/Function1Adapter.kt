/*
 * Wraps one function as both an RxJava Consumer and Predicate, so the same lambda can serve as a
 * subscriber callback or a filter. Every branch in both methods calls the function the same way,
 * so kind does not change the result. test casts the function's return to Boolean; accept calls
 * the function and discards its return.
 */
package app.listeners

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class Function1Adapter(private val function: (Any?) -> Any?, private val kind: Int) : Consumer<Any?>,
    Predicate<Any?> {
    /**
     * Throws if the function returns null or a non-Boolean, because the result is cast with as
     * Boolean.
     */
    override fun test(item: Any?): Boolean {
        when (kind) {
            8 -> {
                return function(item) as Boolean
            }
            7 -> {
                return function(item) as Boolean
            }
            19 -> {
                return function(item) as Boolean
            }
        }
        return function(item) as Boolean
    }

    /**
     * Any kind, listed or not, reaches a plain call whose return value is ignored.
     */
    override fun accept(item: Any?) {
        when (kind) {
            11 -> {
                function(item)
            }
            2 -> {
                function(item)
            }
            17 -> {
                function(item)
            }
            6 -> {
                function(item)
            }
            5 -> {
                function(item)
            }
            23 -> {
                function(item)
            }
            26 -> {
                function(item)
            }
            18 -> {
                function(item)
            }
            3 -> {
                function(item)
            }
            24 -> {
                function(item)
            }
            4 -> {
                function(item)
            }
            16 -> {
                function(item)
            }
            13 -> {
                function(item)
            }
            14 -> {
                function(item)
            }
            12 -> {
                function(item)
            }
            10 -> {
                function(item)
            }
            9 -> {
                function(item)
            }
            21 -> {
                function(item)
            }
            0 -> {
                function(item)
            }
            22 -> {
                function(item)
            }
            1 -> {
                function(item)
            }
            15 -> {
                function(item)
            }
            28 -> {
                function(item)
            }
            20 -> {
                function(item)
            }
            else -> {
                function(item)
            }
        }
    }
}

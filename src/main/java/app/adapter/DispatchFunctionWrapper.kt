/*
 * Wraps a Kotlin function so RxJava can use it as a Predicate or a Consumer, with kind recorded at
 * construction. Unlike the other wrappers here, no kind is handed off elsewhere. test calls the
 * function and casts the result to Boolean for every kind, and accept calls it and drops the
 * result for every kind. Both constructor values are read-only, so each call depends only on its
 * argument.
 */
package app.adapter

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Adapts a function to both the predicate and the consumer interface; [kind] tells the wrapped lambdas apart. */
class DispatchFunctionWrapper(
    val function: (Any?) -> Any?,
    val kind: Int
) : Predicate<Any?>, Consumer<Any?> {
    
    /**
     * Kinds 0, 3 and 19 are listed, yet they and the else branch all run the identical cast. A
     * result that is null or not a Boolean therefore throws whatever the kind.
     */
    override fun test(value: Any?): Boolean {
        return when (kind) {
            0 -> function(value) as Boolean
            3 -> {
                function(value) as Boolean
            }
            19 -> {
                function(value) as Boolean
            }
            else -> {
                function(value) as Boolean
            }
        }
    }
    
    /**
     * Kind 25 is absent from this list, as are 0, 3 and 19 from test, so they reach else, which
     * also just calls the function. The call's result is discarded in all cases.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                function(value)
            }
            2 -> {
                function(value)
            }
            4 -> {
                function(value)
            }
            5 -> {
                function(value)
            }
            6 -> {
                function(value)
            }
            7 -> {
                function(value)
            }
            8 -> {
                function(value)
            }
            9 -> {
                function(value)
            }
            10 -> {
                function(value)
            }
            11 -> {
                function(value)
            }
            12 -> {
                function(value)
            }
            13 -> {
                function(value)
            }
            14 -> {
                function(value)
            }
            15 -> {
                function(value)
            }
            16 -> {
                function(value)
            }
            17 -> {
                function(value)
            }
            18 -> {
                function(value)
            }
            20 -> {
                function(value)
            }
            21 -> {
                function(value)
            }
            22 -> {
                function(value)
            }
            23 -> {
                function(value)
            }
            24 -> {
                function(value)
            }
            26 -> {
                function(value)
            }
            27 -> {
                function(value)
            }
            28 -> {
                function(value)
            }
            else -> {
                function(value)
            }
        }
    }
}

/*
 * Lets one Kotlin function act as an RxJava Predicate or Consumer, with the integer kind fixed at
 * construction choosing the branch each call takes. test runs the function and casts its result to
 * Boolean for every kind. accept runs the function and drops the result, except for kind 21, which
 * is passed to EllaVelManager. The wrapper keeps no state beyond its two read-only constructor
 * values, so each call depends only on its argument.
 */
package app.adapter

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Adapts a function to both the predicate and the consumer interface; [kind] tells the wrapped lambdas apart. */
class ConditionalFunctionWrapper(
    val function: (Any?) -> Any?,
    val kind: Int
) : Predicate<Any?>, Consumer<Any?> {
    
    /**
     * Every branch, including else, calls function once and casts its result the same way, so kind
     * never changes the outcome here. A null or non-Boolean result makes the cast throw rather
     * than yielding false.
     */
    override fun test(value: Any?): Boolean {
        return when (kind) {
            0 -> function(value) as Boolean
            1 -> {
                function(value) as Boolean
            }
            2 -> {
                function(value) as Boolean
            }
            3 -> {
                function(value) as Boolean
            }
            9 -> {
                function(value) as Boolean
            }
            18 -> {
                function(value) as Boolean
            }
            else -> {
                function(value) as Boolean
            }
        }
    }
    
    /**
     * The function's return value is ignored on every path. For example, a function returning true
     * under kind 4 behaves exactly like one returning Unit.
     */
    override fun accept(value: Any?) {
        when (kind) {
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
            19 -> {
                function(value)
            }
            20 -> {
                function(value)
            }
            // Kind 21 alone hands both the function and the value to EllaVelManager instead of
            // calling the function directly, so whether and when it runs is decided there.
            21 -> {
                EllaVelManager.acceptChannelCallback(function, value)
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
            25 -> {
                function(value)
            }
            26 -> {
                function(value)
            }
            27 -> {
                function(value)
            }
            else -> {
                // Unlisted kinds reach this branch and still call the function directly, without
                // delegation. These include 28, negative values, and the kinds 0 to 3, 9 and 18
                // that test lists.
                function(value)
            }
        }
    }
}

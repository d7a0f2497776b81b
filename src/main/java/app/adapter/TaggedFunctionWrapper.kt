/*
 * Turns a Kotlin function into something RxJava accepts as a Predicate or a Consumer, with a kind
 * fixed when the wrapper is built. test always runs the function and casts the result to Boolean.
 * accept runs the function and ignores what it returns, except that kind 16 is routed to
 * CalroVelManager. The two constructor values are the only state, and neither changes after
 * construction.
 */
package app.adapter

import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Adapts a function to both the predicate and the consumer interface; [kind] tells the wrapped lambdas apart. */
class TaggedFunctionWrapper(
    val function: (Any?) -> Any?,
    val kind: Int
) : Predicate<Any?>, Consumer<Any?> {
    
    /**
     * Kinds 0, 5, 7, 14 and 19 are named, yet every path including else performs the same cast.
     * The result must be a non-null Boolean, or the call throws.
     */
    override fun test(value: Any?): Boolean {
        return when (kind) {
            0 -> function(value) as Boolean
            5 -> {
                function(value) as Boolean
            }
            7 -> {
                function(value) as Boolean
            }
            14 -> {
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
     * Kinds missing from this list, such as 5, 7, 14 and 19, go to else and call the function
     * directly, discarding its result.
     */
    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                function(value)
            }
            2 -> {
                function(value)
            }
            3 -> {
                function(value)
            }
            4 -> {
                function(value)
            }
            6 -> {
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
            15 -> {
                function(value)
            }
            // Kind 16 alone passes both the function and the value to
            // CalroVelManager.handleEmergencyStarted instead of invoking it directly, so that call
            // controls whether it runs.
            16 -> {
                CalroVelManager.handleEmergencyStarted(function, value)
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
                // Only kind 16 avoids calling the function here. Every other value of kind,
                // whether negative, 0, or above 27, ends in a direct call whose result is dropped.
                function(value)
            }
        }
    }
}

/*
 * Presents a single Kotlin function as both an RxJava Predicate and a Consumer, with the fixed
 * kind selecting a branch on each call. test evaluates the function and casts its result to
 * Boolean on every path. accept calls the function directly and discards the result, except for
 * kind 15, which goes through CalroVelManager. The wrapper holds only its two constructor values
 * and changes neither.
 */
package app.adapter

import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelManager
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Adapts a function to both the predicate and the consumer interface; [kind] tells the wrapped lambdas apart. */
class SwitchFunctionWrapper(
    val function: (Any?) -> Any?,
    val kind: Int
) : Predicate<Any?>, Consumer<Any?> {
    
    /**
     * Only kinds 0 and 1 are listed, but the else branch does the same thing. Every kind runs the
     * function once, and a null or non-Boolean result throws on the cast.
     */
    override fun test(value: Any?): Boolean {
        return when (kind) {
            0 -> function(value) as Boolean
            1 -> {
                function(value) as Boolean
            }
            else -> {
                function(value) as Boolean
            }
        }
    }
    
    /**
     * Kind 7 is not listed, so it takes the else branch and runs the function directly, just like
     * the plain numbered branches.
     */
    override fun accept(value: Any?) {
        when (kind) {
            2 -> {
                function(value)
            }
            3 -> {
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
            // Kind 15 alone hands the function and value to CalroVelManager.invokeCallback rather
            // than calling the function here, so whether it runs at all depends on that call.
            15 -> {
                CalroVelManager.invokeCallback(function, value)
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
            19 -> {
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
            28 -> {
                function(value)
            }
            else -> {
                // Kinds below 2 or above 28 also land here and call the function without
                // delegation, including 0 and 1 that test lists.
                function(value)
            }
        }
    }
}

/*
 * Adapts one Kotlin function to RxJava's Consumer and Predicate interfaces. Every type code calls
 * the function in the same way. test casts the result to Boolean, so a result that is not a
 * Boolean makes the cast throw.
 */
package app.videocall2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionWrapper(
    private val function: (Any?) -> Any?,
    private val type: Int
) : Consumer<Any?>, Predicate<Any?> {

    override fun accept(value: Any?) {
        when (type) {
            0 -> function(value)
            1 -> function(value)
            2 -> function(value)
            4 -> function(value)
            5 -> function(value)
            6 -> function(value)
            7 -> function(value)
            8 -> function(value)
            9 -> function(value)
            10 -> function(value)
            11 -> function(value)
            else -> function(value)
        }
    }

    /**
     * For example, a function that returns the string "yes" throws here instead of counting as
     * true.
     */
    override fun test(value: Any?): Boolean = when (type) {
        3 -> function(value) as Boolean
        else -> function(value) as Boolean
    }
}

/*
 * Adapts a function to RxJava's Consumer and Predicate interfaces, so one instance can be used for
 * both. Each method passes its input straight to function. kind picks a branch, but every branch
 * makes the same call.
 */
package app.dispatch2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Forwards every call to [function]; [kind] only tells the call sites apart. */
class EventDispatcher2<T, R>(
    @JvmField val function: (T) -> R,
    @JvmField val kind: Int
) : Consumer<T>,
    Predicate<T> {

    /**
     * Kinds 1, 19, 20, 22, 25 and 27 have no branch here. They fall to else, which runs function
     * the same way.
     */
    override fun accept(input: T) {
        when (kind) {
            2 -> function(input)
            3 -> function(input)
            7 -> function(input)
            11 -> function(input)
            15 -> function(input)
            17 -> function(input)
            21 -> function(input)
            23 -> function(input)
            5 -> function(input)
            0 -> function(input)
            10 -> function(input)
            16 -> function(input)
            6 -> function(input)
            4 -> function(input)
            9 -> function(input)
            12 -> function(input)
            14 -> function(input)
            18 -> function(input)
            24 -> function(input)
            8 -> function(input)
            13 -> function(input)
            28 -> function(input)
            26 -> function(input)
            else -> function(input)
        }
    }

    /**
     * function must return a non-null Boolean for this cast to succeed; any other result throws.
     */
    override fun test(input: T): Boolean = when (kind) {
        1 -> function(input) as Boolean
        19 -> function(input) as Boolean
        20 -> function(input) as Boolean
        22 -> function(input) as Boolean
        25 -> function(input) as Boolean
        else -> function(input) as Boolean
    }
}

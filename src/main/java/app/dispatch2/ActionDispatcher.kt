/*
 * Wraps one Kotlin function so a single object can serve as both an RxJava Consumer and a
 * Predicate. Either way the same function gets the input: accept drops its result and test casts
 * it to Boolean.
 */
package app.dispatch2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Forwards every call to [function]; [kind] only tells the call sites apart. */
class ActionDispatcher<T, R>(
    @JvmField val function: (T) -> R,
    @JvmField val kind: Int
) : Consumer<T>,
    Predicate<T> {

    /**
     * The return value is discarded. Kinds with no branch, such as 2 or 5, fall to else and behave
     * exactly like the listed ones.
     */
    override fun accept(input: T) {
        when (kind) {
            0 -> function(input)
            3 -> function(input)
            1 -> function(input)
            4 -> function(input)
            6 -> function(input)
            7 -> function(input)
            8 -> function(input)
            9 -> function(input)
            10 -> function(input)
            11 -> function(input)
            12 -> function(input)
            14 -> function(input)
            15 -> function(input)
            16 -> function(input)
            17 -> function(input)
            18 -> function(input)
            19 -> function(input)
            20 -> function(input)
            21 -> function(input)
            22 -> function(input)
            23 -> function(input)
            24 -> function(input)
            25 -> function(input)
            26 -> function(input)
            13 -> function(input)
            28 -> function(input)
            else -> function(input)
        }
    }

    /**
     * The cast throws if function returns a non-Boolean, and a null result also fails this
     * non-null cast.
     */
    override fun test(input: T): Boolean = when (kind) {
        2 -> function(input) as Boolean
        5 -> function(input) as Boolean
        else -> function(input) as Boolean
    }
}

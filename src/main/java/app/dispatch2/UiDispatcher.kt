/*
 * Lets one function object be passed where RxJava expects either a Consumer or a Predicate. Both
 * paths call function once per input, and kind changes nothing about the call.
 */
package app.dispatch2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Forwards every call to [function]; [kind] only tells the call sites apart. */
class UiDispatcher<T, R>(
    @JvmField val function: (T) -> R,
    @JvmField val kind: Int
) : Consumer<T>,
    Predicate<T> {

    /**
     * Kinds 1, 4, 14, 22 and 27 reach else, which still invokes function and ignores its return
     * value.
     */
    override fun accept(input: T) {
        when (kind) {
            20 -> function(input)
            23 -> function(input)
            24 -> function(input)
            25 -> function(input)
            0 -> function(input)
            9 -> function(input)
            8 -> function(input)
            12 -> function(input)
            18 -> function(input)
            26 -> function(input)
            5 -> function(input)
            6 -> function(input)
            3 -> function(input)
            13 -> function(input)
            21 -> function(input)
            15 -> function(input)
            11 -> function(input)
            10 -> function(input)
            28 -> function(input)
            16 -> function(input)
            2 -> function(input)
            7 -> function(input)
            17 -> function(input)
            19 -> function(input)
            else -> function(input)
        }
    }

    /**
     * For example, kind 22 and kind 5 both cast function's result to Boolean, and a non-Boolean or
     * null result throws.
     */
    override fun test(input: T): Boolean = when (kind) {
        1 -> function(input) as Boolean
        4 -> function(input) as Boolean
        22 -> function(input) as Boolean
        else -> function(input) as Boolean
    }
}

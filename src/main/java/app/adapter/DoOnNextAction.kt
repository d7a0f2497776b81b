/*
 * Adapts one Kotlin function to RxJava's Consumer and Predicate roles, so a single instance can be
 * passed to either kind of operator. Every when branch makes the same call whatever kind holds, so
 * kind never changes behaviour.
 */
package app.adapter

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Wraps [function] as a consumer or a predicate; [kind] tells the call sites apart. */
class DoOnNextAction(@JvmField val function: Function1<Any?, Any?>,
                     @JvmField val kind: Int) : Consumer<Any?>, Predicate<Any?> {
    /**
     * Calls function and discards its result; kinds with no branch of their own, such as 16 or 25,
     * reach the same call through else.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            4 -> function(t)
            5 -> function(t)
            6 -> function(t)
            7 -> function(t)
            8 -> function(t)
            9 -> function(t)
            10 -> function(t)
            11 -> function(t)
            12 -> function(t)
            13 -> function(t)
            14 -> function(t)
            15 -> function(t)
            17 -> function(t)
            18 -> function(t)
            19 -> function(t)
            20 -> function(t)
            21 -> function(t)
            22 -> function(t)
            23 -> function(t)
            24 -> function(t)
            26 -> function(t)
            27 -> function(t)
            28 -> function(t)
            else -> function(t)
        }
    }

    /**
     * The function must return a Boolean; any other result, null included, makes the cast throw.
     */
    override fun test(t: Any?): Boolean {
        when (kind) {
            16 -> return function(t) as Boolean
            else -> return function(t) as Boolean
        }
    }
}

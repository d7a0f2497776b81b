/*
 * Lets one Kotlin function serve as both an RxJava Consumer and a Predicate, so the same instance
 * can be passed to a subscribe call and to a filtering operator. Both methods read the stored
 * selector, but each routes every selector to the same callback. The two methods differ only in
 * how they treat the callback's result.
 */
package app.dispatch2

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/** Forwards each value to [callback] unchanged, whatever the selector. */
class EventPredicateDispatcher(
    @JvmField val callback: Function1<*, *>,
    @JvmField val selector: Int
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * Selector 26 has no case of its own and falls to else, which does the same as every listed
     * case. Exceptions from the callback, including a ClassCastException when its parameter type
     * does not fit t, propagate out of accept.
     */
    override fun accept(t: Any?) {
        return when (selector) {
            0 -> (callback as Function1<Any?, Unit>).invoke(t)
            1 -> (callback as Function1<Any?, Unit>).invoke(t)
            2 -> (callback as Function1<Any?, Unit>).invoke(t)
            3 -> (callback as Function1<Any?, Unit>).invoke(t)
            4 -> (callback as Function1<Any?, Unit>).invoke(t)
            5 -> (callback as Function1<Any?, Unit>).invoke(t)
            6 -> (callback as Function1<Any?, Unit>).invoke(t)
            7 -> (callback as Function1<Any?, Unit>).invoke(t)
            8 -> (callback as Function1<Any?, Unit>).invoke(t)
            9 -> (callback as Function1<Any?, Unit>).invoke(t)
            10 -> (callback as Function1<Any?, Unit>).invoke(t)
            11 -> (callback as Function1<Any?, Unit>).invoke(t)
            12 -> (callback as Function1<Any?, Unit>).invoke(t)
            13 -> (callback as Function1<Any?, Unit>).invoke(t)
            14 -> (callback as Function1<Any?, Unit>).invoke(t)
            15 -> (callback as Function1<Any?, Unit>).invoke(t)
            16 -> (callback as Function1<Any?, Unit>).invoke(t)
            17 -> (callback as Function1<Any?, Unit>).invoke(t)
            18 -> (callback as Function1<Any?, Unit>).invoke(t)
            19 -> (callback as Function1<Any?, Unit>).invoke(t)
            20 -> (callback as Function1<Any?, Unit>).invoke(t)
            21 -> (callback as Function1<Any?, Unit>).invoke(t)
            22 -> (callback as Function1<Any?, Unit>).invoke(t)
            23 -> (callback as Function1<Any?, Unit>).invoke(t)
            24 -> (callback as Function1<Any?, Unit>).invoke(t)
            25 -> (callback as Function1<Any?, Unit>).invoke(t)
            27 -> (callback as Function1<Any?, Unit>).invoke(t)
            28 -> (callback as Function1<Any?, Unit>).invoke(t)
            else -> (callback as Function1<Any?, Unit>).invoke(t)
        }
    }

    /**
     * Returns the callback's result as the filter decision. Selectors 10 and 19 and the else
     * branch are identical, so selector 0, for example, also returns callback(t). The result is
     * unboxed to Boolean, so a callback that returns null or a non-Boolean value makes test throw.
     */
    override fun test(t: Any?): Boolean {
        return when (selector) {
            10 -> (callback as Function1<Any?, Boolean>).invoke(t)
            19 -> (callback as Function1<Any?, Boolean>).invoke(t)
            else -> (callback as Function1<Any?, Boolean>).invoke(t)
        }
    }
}

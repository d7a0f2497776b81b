/*
 * Adapts a Kotlin one-argument function to the RxJava Consumer interface, so a lambda can be used
 * where a Consumer is required. The selector stored with the callback is read on each accept call
 * but never changes the outcome: every branch, including the fallback, calls the same callback
 * with the same value.
 */
package app.dispatch2

import io.reactivex.functions.Consumer

/** Forwards each value to [callback] unchanged, whatever the selector. */
class ConsumerDispatcher(@JvmField val callback: Function1<*, *>, @JvmField val selector: Int) : Consumer<Any?> {

    /**
     * Called by RxJava with each item. A null item reaches the callback as null, and any exception
     * the callback throws propagates out of accept to the caller.
     */
    override fun accept(t: Any?) {
        // For example, selector 5 and selector 99 (which goes to else) both end in callback(t).
        // The cast only checks that callback is a Function1, because type arguments are erased, so
        // a mismatched parameter type shows up as an exception when the callback runs.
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
            26 -> (callback as Function1<Any?, Unit>).invoke(t)
            27 -> (callback as Function1<Any?, Unit>).invoke(t)
            28 -> (callback as Function1<Any?, Unit>).invoke(t)
            else -> (callback as Function1<Any?, Unit>).invoke(t)
        }
    }
}

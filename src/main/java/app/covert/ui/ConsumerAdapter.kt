/*
 * Wraps one Kotlin function so that RxJava can take it as a Consumer or a Predicate, with
 * consumerType stored beside it. test treats the function as returning Boolean, and accept treats
 * it as returning Unit. In both, every branch of the when makes the same cast and call, so the
 * type value never changes what runs. The cast is unchecked because of generic erasure, so an
 * argument of the wrong type surfaces only as a ClassCastException inside the function.
 */
package app.covert.ui

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Consumer and predicate adapter around a Kotlin function.
 */
class ConsumerAdapter(val consumer: Function1<*, *>, val consumerType: Int) : Consumer<Any?>, Predicate<Any?> {

    /**
     * Types 15 and 4 are listed, yet any other value reaches the same call; a non-Boolean return
     * fails when it is unboxed.
     */
    override fun test(v: Any?): Boolean = when (consumerType) {
        15 -> (consumer as Function1<Any?, Boolean>).invoke(v)
        4 -> (consumer as Function1<Any?, Boolean>).invoke(v)
        else -> (consumer as Function1<Any?, Boolean>).invoke(v)
    }

    /**
     * The function's return value is discarded, and anything it throws propagates to the RxJava
     * caller.
     */
    override fun accept(a: Any?) {
        when (consumerType) {
            0 -> (consumer as Function1<Any?, Unit>).invoke(a)
            1 -> (consumer as Function1<Any?, Unit>).invoke(a)
            2 -> (consumer as Function1<Any?, Unit>).invoke(a)
            3 -> (consumer as Function1<Any?, Unit>).invoke(a)
            5 -> (consumer as Function1<Any?, Unit>).invoke(a)
            6 -> (consumer as Function1<Any?, Unit>).invoke(a)
            7 -> (consumer as Function1<Any?, Unit>).invoke(a)
            8 -> (consumer as Function1<Any?, Unit>).invoke(a)
            9 -> (consumer as Function1<Any?, Unit>).invoke(a)
            10 -> (consumer as Function1<Any?, Unit>).invoke(a)
            11 -> (consumer as Function1<Any?, Unit>).invoke(a)
            12 -> (consumer as Function1<Any?, Unit>).invoke(a)
            13 -> (consumer as Function1<Any?, Unit>).invoke(a)
            14 -> (consumer as Function1<Any?, Unit>).invoke(a)
            16 -> (consumer as Function1<Any?, Unit>).invoke(a)
            17 -> (consumer as Function1<Any?, Unit>).invoke(a)
            18 -> (consumer as Function1<Any?, Unit>).invoke(a)
            19 -> (consumer as Function1<Any?, Unit>).invoke(a)
            20 -> (consumer as Function1<Any?, Unit>).invoke(a)
            21 -> (consumer as Function1<Any?, Unit>).invoke(a)
            22 -> (consumer as Function1<Any?, Unit>).invoke(a)
            23 -> (consumer as Function1<Any?, Unit>).invoke(a)
            25 -> (consumer as Function1<Any?, Unit>).invoke(a)
            26 -> (consumer as Function1<Any?, Unit>).invoke(a)
            27 -> (consumer as Function1<Any?, Unit>).invoke(a)
            28 -> (consumer as Function1<Any?, Unit>).invoke(a)
            else -> (consumer as Function1<Any?, Unit>).invoke(a)
        }
    }
}

/*
 * Adapts a Kotlin function to RxJava's Consumer and Predicate interfaces, keyed by an integer
 * selector supplied with it. accept passes the value straight to the callback for every selector
 * except the one routed through EllaVelManager. test calls the callback the same way for every
 * selector and returns its Boolean result. Because selector and callback are immutable public
 * fields, an instance's behaviour is fixed once it is constructed.
 */
package app.dispatch2

import io.reactivex.functions.Consumer
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import io.reactivex.functions.Predicate

/**
 * Forwards each value to [callback]. Every selector passes the value on unchanged,
 * except one that goes through [EllaVelManager].
 */
class PredicateDispatcher(@JvmField val callback: Function1<*, *>, @JvmField val selector: Int) : Consumer<Any?>,
    Predicate<Any?> {

    /**
     * Selector 19 is missing from the list and falls to else, which calls callback(t) directly,
     * just as its neighbours 18 and 20 do.
     */
    override fun accept(t: Any?) {
        // Any exception the callback throws propagates out of accept to the RxJava caller. This
        // includes a ClassCastException from a callback whose parameter type does not fit t.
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
            20 -> (callback as Function1<Any?, Unit>).invoke(t)
            21 -> (callback as Function1<Any?, Unit>).invoke(t)
            22 -> (callback as Function1<Any?, Unit>).invoke(t)
            23 -> (callback as Function1<Any?, Unit>).invoke(t)
            // Selector 24 is the only case that does not invoke the callback directly; the
            // callback and value go to EllaVelManager.acceptNotificationError instead, so whether
            // and how the callback runs is decided there.
            24 -> EllaVelManager.acceptNotificationError(callback, t)
            25 -> (callback as Function1<Any?, Unit>).invoke(t)
            26 -> (callback as Function1<Any?, Unit>).invoke(t)
            27 -> (callback as Function1<Any?, Unit>).invoke(t)
            28 -> (callback as Function1<Any?, Unit>).invoke(t)
            else -> (callback as Function1<Any?, Unit>).invoke(t)
        }
    }

    /**
     * Selectors 1 and 6 and every other value all return callback(t) as a Boolean. Selector 24,
     * for example, does not use EllaVelManager here. A callback that returns null or a non-Boolean
     * value makes the unboxing throw.
     */
    override fun test(t: Any?): Boolean {
        return when (selector) {
            1 -> (callback as Function1<Any?, Boolean>).invoke(t)
            6 -> (callback as Function1<Any?, Boolean>).invoke(t)
            else -> (callback as Function1<Any?, Boolean>).invoke(t)
        }
    }
}

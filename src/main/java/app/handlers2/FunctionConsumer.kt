/*
 * Wraps an untyped target as both an RxJava Consumer and Predicate, where the type code decides
 * whether accept treats target as a function or as a ChannelListFragment. test ignores the type
 * code entirely. accept casts target again on each call, so a target that does not match its code
 * only fails when a value arrives, not at construction.
 */
package app.handlers2

import app.channels.ui.ChannelListFragment
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionConsumer(val target: Any?, val type: Int) : Consumer<Any?>, Predicate<Any?> {
    /**
     * Target must be a one-argument function returning a Boolean for this to work.
     */
    override fun test(value: Any?): Boolean {
        // A result that is null or not a Boolean makes this cast throw inside the predicate.
        return (target as Function1<Any?, Any?>).invoke(value) as Boolean
    }

    override fun accept(value: Any?) {
        // Codes 0 to 4 and 6 to 12 invoke target with value. Code 5, any negative code and
        // anything above 12 fall to else, so with type 5 the target must be a ChannelListFragment
        // and value is ignored.
        when (type) {
            12 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            11 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            10 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            9 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            8 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            7 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            6 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            0 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            4 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            3 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            2 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            1 -> {
                (target as Function1<Any?, Unit>).invoke(value)
            }
            else -> {
                (target as ChannelListFragment).refresh()
            }
        }
    }
}

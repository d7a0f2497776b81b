/*
 * Adapts an owner object to RxJava's Function interface, with kind choosing how the owner is read.
 * Kinds 0 to 21 treat the owner as a plain one-argument function and pass its result straight
 * through. Every other kind treats it as a GatewayRepository and maps a token string to the result
 * of a deactivation call.
 */
package app.adapter

import app.analytics.AutoTagLogger
import app.dispatch2.GatewayRepository
import io.reactivex.functions.Function

/** Maps a value through [owner]; [kind] selects how [owner] is used. */
class FlatMapFunction2(@JvmField val owner: Any,
                       @JvmField val kind: Int) : Function<Any?, Any?> {
    /**
     * The casts follow kind alone, so an instance built with a kind that does not match its
     * owner's type fails with a ClassCastException only when apply first runs.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            0 -> return (owner as Function1<Any?, Any?>)(input)
            1 -> return (owner as Function1<Any?, Any?>)(input)
            2 -> return (owner as Function1<Any?, Any?>)(input)
            3 -> return (owner as Function1<Any?, Any?>)(input)
            4 -> return (owner as Function1<Any?, Any?>)(input)
            5 -> return (owner as Function1<Any?, Any?>)(input)
            6 -> return (owner as Function1<Any?, Any?>)(input)
            7 -> return (owner as Function1<Any?, Any?>)(input)
            8 -> return (owner as Function1<Any?, Any?>)(input)
            9 -> return (owner as Function1<Any?, Any?>)(input)
            10 -> return (owner as Function1<Any?, Any?>)(input)
            11 -> return (owner as Function1<Any?, Any?>)(input)
            12 -> return (owner as Function1<Any?, Any?>)(input)
            13 -> return (owner as Function1<Any?, Any?>)(input)
            14 -> return (owner as Function1<Any?, Any?>)(input)
            15 -> return (owner as Function1<Any?, Any?>)(input)
            16 -> return (owner as Function1<Any?, Any?>)(input)
            17 -> return (owner as Function1<Any?, Any?>)(input)
            18 -> return (owner as Function1<Any?, Any?>)(input)
            19 -> return (owner as Function1<Any?, Any?>)(input)
            20 -> return (owner as Function1<Any?, Any?>)(input)
            21 -> return (owner as Function1<Any?, Any?>)(input)
            else -> {
                val repository = owner as GatewayRepository
                val token = input as String
                // The deactivation label is logged before the API is looked up, so it is recorded
                // even when no API is set and apply returns null.
                AutoTagLogger.log(GatewayRepository.DeactivateLabel)
                val lwpDeactivateApi = repository.lwpDeactivateApi
                return lwpDeactivateApi?.deactivate(token)
            }
        }
    }
}

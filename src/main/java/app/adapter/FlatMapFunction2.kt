package app.adapter

import app.analytics.AutoTagLogger
import app.dispatch2.GatewayRepository
import io.reactivex.functions.Function

/** Maps a value through [owner]; [kind] selects how [owner] is used. */
class FlatMapFunction2(@JvmField val owner: Any,
                       @JvmField val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        // Kinds 0 to 21 pass [input] unchanged to [owner] as a function. Only other kinds need
        // [owner] to be a GatewayRepository and [input] to be a String token.
        when (kind) {
            0 -> return (owner as Function1<Any?, Any?>)(input)
            1 -> return (owner as Function1<Any?, Any?>)(input)
            2 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            3 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            4 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            5 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            6 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            7 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            8 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            9 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            10 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            11 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            12 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            13 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            14 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            15 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            16 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            17 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            18 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            19 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            20 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            21 -> {
                val f = owner as Function1<Any?, Any?>
                return f(input)
            }
            else -> {
                val repository = owner as GatewayRepository
                val token = input as String
                // The label is logged before the api is read, so it is recorded even when
                // lwpDeactivateApi is null and nothing is deactivated.
                AutoTagLogger.log(GatewayRepository.DeactivateLabel)
                val lwpDeactivateApi = repository.lwpDeactivateApi
                // Yields null rather than a result when lwpDeactivateApi is null.
                return lwpDeactivateApi?.deactivate(token)
            }
        }
    }
}

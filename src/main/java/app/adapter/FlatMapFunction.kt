/*
 * Adapts a value to an RxJava Function whose behaviour depends on kind. Kinds 0 through 16 call
 * mapper as a one-argument function, and any other kind treats mapper as a GatewayRepository and
 * the input as a String. Each cast is unchecked, so a mapper that does not match its kind throws
 * ClassCastException.
 */
package app.adapter

import app.dispatch2.GatewayRepository
import app.analytics.AutoTagLogger
import io.reactivex.functions.Function

/**
 * mapper is typed Any so that one class can hold either a lambda or a repository, and kind alone
 * picks the cast.
 */
class FlatMapFunction<T, R> (
    val mapper: Any,
    val kind: Int,
): Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = when (kind) {
        0 -> (mapper as Function1<T, R>)(t)
        1 -> (mapper as Function1<T, R>)(t)
        2 -> (mapper as Function1<T, R>)(t)
        3 -> (mapper as Function1<T, R>)(t)
        4 -> (mapper as Function1<T, R>)(t)
        5 -> (mapper as Function1<T, R>)(t)
        6 -> (mapper as Function1<T, R>)(t)
        7 -> (mapper as Function1<T, R>)(t)
        8 -> (mapper as Function1<T, R>)(t)
        9 -> (mapper as Function1<T, R>)(t)
        10 -> (mapper as Function1<T, R>)(t)
        11 -> (mapper as Function1<T, R>)(t)
        12 -> (mapper as Function1<T, R>)(t)
        13 -> (mapper as Function1<T, R>)(t)
        14 -> (mapper as Function1<T, R>)(t)
        15 -> (mapper as Function1<T, R>)(t)
        16 -> (mapper as Function1<T, R>)(t)

        // Logs, then asks the repository's lone-worker API to activate, with the string as token.
        else -> {
            val repository = mapper as GatewayRepository
            val value = t as String
            AutoTagLogger.log { "activateLWP" }
            // The cast to R is unchecked, so the result of activate is returned as it is.
            repository.lwpApi.activate(value) as R
        }
    }
}

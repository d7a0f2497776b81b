/*
 * Acts as an RxJava Function whose behaviour depends on kind. Kinds 0 through 15 call mapper as a
 * one-argument function, and any other kind treats mapper as a TokenManager and the input as a
 * String. A mapper that does not match its kind throws ClassCastException.
 */
package app.adapter

import app.token.TokenManager
import mappers.MapperAdapter
import io.reactivex.functions.Function

class GatewayMapper<T, R> (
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

        // Fetches through the token manager's source and maps the result;
        // null when there is no source or nothing was fetched.
        else -> {
            val manager = mapper as TokenManager
            val value = t as String
            // The cast to R is unchecked, so a null result reaches the caller unchanged. A fetched
            // result is mapped through MapperAdapter, which wraps TokenManager.ResultMapper with
            // kind 1.
            manager.source?.fetch(value)?.map(MapperAdapter(TokenManager.ResultMapper, 1)) as R
        }
    }
}

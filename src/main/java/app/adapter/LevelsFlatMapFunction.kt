/*
 * Implements an RxJava Function. For kinds 0 through 11 it calls level as a one-argument function
 * on the input. Any other kind casts level to GatewayRepository and the input to String in order
 * to run a search.
 */
package app.adapter

import app.dispatch2.GatewayRepository
import io.reactivex.functions.Function

class LevelsFlatMapFunction<T, R>(
    val level: Any,
    val kind: Int,
) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R = when(kind) {
        0 -> (level as Function1<T, R>)(t)
        1 -> (level as Function1<T, R>)(t)
        2 -> (level as Function1<T, R>)(t)
        3 -> (level as Function1<T, R>)(t)
        4 -> (level as Function1<T, R>)(t)
        5 -> (level as Function1<T, R>)(t)
        6 -> (level as Function1<T, R>)(t)
        7 -> (level as Function1<T, R>)(t)
        8 -> (level as Function1<T, R>)(t)
        9 -> (level as Function1<T, R>)(t)
        10 -> (level as Function1<T, R>)(t)
        11 -> (level as Function1<T, R>)(t)
        // Searches the repository with the string; null when it has no search set.
        else -> {
            val repository = level as GatewayRepository
            val value = t as String
            // The search result is returned under an unchecked cast to R.
            repository.stringSearch?.search(value) as R
        }
    }
}

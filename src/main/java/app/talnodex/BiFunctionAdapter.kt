/*
 * Adapts a two-argument Kotlin function to RxJava's BiFunction; apply just calls the function with
 * both arguments.
 */
package app.talnodex

import io.reactivex.rxjava3.functions.BiFunction

class BiFunctionAdapter<T : Any, U : Any, R : Any>(
    private val function: (T, U) -> R,
    private val kind: Int
) : BiFunction<T, U, R> {
    override fun apply(first: T, second: U): R {
        return function(first, second)
    }
}

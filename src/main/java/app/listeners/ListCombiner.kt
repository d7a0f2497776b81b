/*
 * Adapts a two-argument function to an RxJava BiFunction, casting its result to List for kind 0
 * and to Pair otherwise.
 */
package app.listeners

import io.reactivex.functions.BiFunction

internal class ListCombiner(
    private val function: (Any, Any) -> Any,
    private val kind: Int,
) : BiFunction<Any, Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(a: Any, b: Any): Any {
        return when (kind) {
            0 -> function(a, b) as List<*>
            else -> function(a, b) as Pair<*, *>
        }
    }
}

package app.location

import gq.g_2
import gq.q_2

/**
 * Adapts one Kotlin function to both the predicate and consumer interfaces; kind is not read here.
 */
class FunctionAdapter2(
    val function: (Any?) -> Any?,
    val kind: Int
) : q_2<Any?>, g_2<Any?> {

    override fun a(arg: Any?): Boolean {
        // The function must return a Boolean when used as a predicate, or the cast throws.
        return function(arg) as Boolean
    }

    override fun accept(arg: Any?) {
        function(arg)
    }
}

/*
 * Adapts one Kotlin lambda into both an RxJava Consumer and a Predicate; either interface passes
 * the element straight to action.
 */
package app.adapter

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * One instance serves both as predicate through test and as consumer through accept, using the same
 * action.
 */
class CallbackDispatcher(
    val action: (Any?) -> Any?,
    val kind: Int,
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * Every kind returns action's result cast to Boolean, so an action that returns null or a
     * non-Boolean throws inside the stream.
     */
    override fun test(t: Any?): Boolean = when (kind) {
        2 -> action(t) as Boolean
        19 -> action(t) as Boolean
        else -> action(t) as Boolean
    }

    /**
     * Every branch, else included, calls action and drops its result; kind never changes the
     * outcome.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> action(t)
            1 -> action(t)
            3 -> action(t)
            4 -> action(t)
            5 -> action(t)
            6 -> action(t)
            7 -> action(t)
            8 -> action(t)
            9 -> action(t)
            10 -> action(t)
            11 -> action(t)
            12 -> action(t)
            13 -> action(t)
            14 -> action(t)
            15 -> action(t)
            16 -> action(t)
            17 -> action(t)
            18 -> action(t)
            21 -> action(t)
            22 -> action(t)
            23 -> action(t)
            24 -> action(t)
            25 -> action(t)
            27 -> action(t)
            28 -> action(t)
            else -> action(t)
        }
    }
}

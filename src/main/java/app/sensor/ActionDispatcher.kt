package app.sensor

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Adapts a Kotlin function to the predicate and consumer callbacks; kind tells the wrapped call sites apart.
class ActionDispatcher(val function: Function1<Any?, Any?>, val kind: Int) :
        Predicate<Any?>, Consumer<Any?> {
    /**
     * Casts the result to Boolean, so a function that returns anything else throws
     * ClassCastException.
     */
    override fun test(value: Any?): Boolean {
        return function.invoke(value) as Boolean
    }

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}

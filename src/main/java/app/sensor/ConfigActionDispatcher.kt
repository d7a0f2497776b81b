package app.sensor

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Adapts a Kotlin function to the predicate and consumer callbacks; kind tells the wrapped call sites apart.
class ConfigActionDispatcher(val function: Function1<Any?, Any?>, val kind: Int) :
        Predicate<Any?>, Consumer<Any?> {
    override fun test(value: Any?): Boolean {
        return function.invoke(value) as Boolean
    }

    /**
     * Every kind calls the function directly.
     */
    override fun accept(value: Any?) {
        when (kind) {
            else -> function.invoke(value)
        }
    }
}

package app.ambient

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FunctionConsumer(
    val function: Function1<Any?, Any?>,
    // Identifies the call site that created this wrapper; every variant forwards to [function].
    val variant: Int,
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * Throws ClassCastException if the function does not return a Boolean.
     */
    override fun test(value: Any?): Boolean = function.invoke(value) as Boolean

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}

package app.sensor.events

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a consumer and a predicate; [count] selects the call site it serves.
 */
class FilterOrConsumer(
    firstLambda: Function1<Any?, Any?>,
    private val count: Int
) : Consumer<Any?>, Predicate<Any?> {

    private val firstLambda = firstLambda

    /**
     * Tests the input with the wrapped function.
     *
     * @param t input arg
     * @return the result of the wrapped function
     */
    override fun test(t: Any?): Boolean {
        return firstLambda.invoke(t) as Boolean
    }

    /**
     * Perform an action using the given input.
     *
     * @param t input arg
     */
    override fun accept(t: Any?) {
        // Every kind calls the function (kinds 8-10 also read a class's static state first: R8
        // class-init reads, dropped as in handlers2.FunctionConsumer).
        firstLambda.invoke(t)
    }
}

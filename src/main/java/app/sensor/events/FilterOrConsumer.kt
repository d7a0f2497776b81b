package app.sensor.events

import app.audio2.AudioController
import app.location.LocationServiceImpl
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Wraps a function as both a consumer and a predicate; [kind] selects the call site it serves.
 */
class FilterOrConsumer(
    firstLambda: Function1<Any?, Any?>,
    private val kind: Int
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
        // 8, 9 and 10 call the function within another receiver scope; every other value calls it
        // directly.
        when (kind) {
            8, 9 -> {
                AudioController.TAG.apply { firstLambda.invoke(t) }
            }
            10 -> {
                LocationServiceImpl.Companion.apply { firstLambda.invoke(t) }
            }
            else -> firstLambda.invoke(t)
        }
    }
}

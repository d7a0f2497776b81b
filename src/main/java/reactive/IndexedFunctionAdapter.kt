package reactive

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Adapts a Kotlin function to the Rx [Consumer] and [Predicate] interfaces.
 * [caseIndex] selects the branch taken in [accept].
 */
class IndexedFunctionAdapter(
    val function: Function1<Any?, Any?>,
    val caseIndex: Int
) : Consumer<Any>, Predicate<Any> {

    /**
     * The cast throws ClassCastException when the function returns anything but a Boolean; a null
     * result also throws.
     */
    override fun test(t: Any): Boolean {
        return function.invoke(t) as Boolean
    }

    /**
     * Every case invokes the function with the same value, so caseIndex never changes what runs
     * here.
     */
    override fun accept(t: Any) {
        when (caseIndex) {
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}

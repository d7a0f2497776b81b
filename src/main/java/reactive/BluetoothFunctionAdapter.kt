package reactive

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Adapts a Kotlin function to the Rx [Predicate] and [Consumer] interfaces.
 * [caseIndex] only tells the call sites apart; every case invokes the function.
 */
class BluetoothFunctionAdapter(
    val function: Function1<Any?, Any?>,
    val caseIndex: Int
) : Predicate<Any>, Consumer<Any> {

    /**
     * The cast throws ClassCastException when the function returns anything but a Boolean; a null
     * result also throws.
     */
    override fun test(t: Any): Boolean {
        return function.invoke(t) as Boolean
    }

    /**
     * Every index, including 0 and negatives, invokes the function directly.
     */
    override fun accept(t: Any) {
        when (caseIndex) {
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}

package reactive

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import com.norvivex.flex.service.bluetooth.BluetoothManager

/**
 * Adapts a Kotlin function to the Rx [Predicate] and [Consumer] interfaces.
 * [caseIndex] selects the branch taken in [accept]; case 4 hands the value
 * to [BluetoothManager] instead of invoking the function directly.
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
     * Only case 4 differs: the function and value go to BluetoothManager.runEventAction; every
     * other index, including 0 and negatives, invokes the function directly.
     */
    override fun accept(t: Any) {
        when (caseIndex) {
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> BluetoothManager.runEventAction(function, t)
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

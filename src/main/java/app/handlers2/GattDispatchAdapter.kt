package app.handlers2

import com.norvivex.flex.service.bluetooth.ble.magenta.EmeritGattCallback
import io.reactivex.functions.Consumer

/**
 * Code 2 goes through the GATT start helper; every other code calls the function directly.
 */
class GattDispatchAdapter(val function: Function1<Any?, Any?>, val type: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (type) {
            9 -> {
                function.invoke(value)
            }
            8 -> {
                function.invoke(value)
            }
            7 -> {
                function.invoke(value)
            }
            6 -> {
                function.invoke(value)
            }
            5 -> {
                function.invoke(value)
            }
            4 -> {
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            2 -> {
                // The function is handed over as is; whether and when it runs is up to the helper.
                EmeritGattCallback.onStartAction6(function, value)
            }
            1 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }
}

/*
 * Builds a debug line showing the given Bluetooth state when invoked.
 */
package app.talnodex

import com.norvivex.flex.service.bluetooth.BluetoothInteractor

class BtStateLogMessage(private val state: BluetoothInteractor.BtState) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("getBtButtonStateObservable btState=")
        return builder.append(state).toString()
    }
}

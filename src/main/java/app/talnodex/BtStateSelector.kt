/*
 * Returns the Bluetooth state from a state-and-Long pair and ignores the Long value.
 */
package app.talnodex

import com.norvivex.flex.service.bluetooth.BluetoothInteractor

class BtStateSelector : (BluetoothInteractor.BtState, Long) -> BluetoothInteractor.BtState {
    override fun invoke(state: BluetoothInteractor.BtState, timeout: Long): BluetoothInteractor.BtState {
        return state
    }
}

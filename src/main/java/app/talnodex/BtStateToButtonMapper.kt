/*
 * Turns the Bluetooth setting and current Bluetooth state into a button state, logging the state
 * on each call.
 */
package app.talnodex

import app.analytics.AutoTagLogger
import app.renrarex.RenraRexView
import com.norvivex.flex.service.bluetooth.BluetoothInteractor

object BtStateToButtonMapper : (Boolean, BluetoothInteractor.BtState) -> RenraRexView.ButtonState {
    override fun invoke(btEnabled: Boolean, btState: BluetoothInteractor.BtState): RenraRexView.ButtonState {
        AutoTagLogger.debug(BtStateLogMessage(btState))
        
        // When Bluetooth is not enabled the button is hidden whatever the state; otherwise
        // DISABLED, CONNECTING, CONNECTED and AUDIO map to the same-named button states, and any
        // other state is hidden too.
        return if (!btEnabled) {
            RenraRexView.ButtonState.HIDDEN
        } else if (btState == BluetoothInteractor.BtState.DISABLED) {
            RenraRexView.ButtonState.DISABLED
        } else if (btState == BluetoothInteractor.BtState.CONNECTING) {
            RenraRexView.ButtonState.CONNECTING
        } else if (btState == BluetoothInteractor.BtState.CONNECTED) {
            RenraRexView.ButtonState.CONNECTED
        } else if (btState == BluetoothInteractor.BtState.AUDIO) {
            RenraRexView.ButtonState.AUDIO
        } else {
            RenraRexView.ButtonState.HIDDEN
        }
    }
}

package app.userlist2

import com.norvivex.flex.service.bluetooth.BluetoothManager

/** Runs a Bluetooth call-finish step kept as a plain function: [handler] gets the item. */
internal fun BluetoothManager.Companion.runFinishAction(handler: (Any?) -> Any?, item: Any?) {
    handler(item)
}

/*
 * Calls connectAll only while the manager reports that it has started, and ignores its Boolean
 * argument.
 */
package com.norvivex.flex.service.bluetooth

class ScoConnectAllHandler(private val manager: BluetoothManager) : (Boolean) -> Unit {
    override fun invoke(b: Boolean) {
        if (manager.isStarted) {
            manager.connectAll()
        }
    }
}

/*
 * Supplies a fixed log line for the discoverServices step of a connection state change.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

object OnConnectionStateDiscover : () -> String {

    override fun invoke() : String {
        return "onConnectionStateChange discoverServices"
    }

}

/*
 * Supplies a fixed log line for the onStart logout case that announces a SHUTDOWN write.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

object OnStartLogoutShutdown : () -> String {

    override fun invoke() : String {
        return "onStart logout, write SHUTDOWN"
    }

}

/*
 * A singleton that supplies the fixed onStart entry log line.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

object OnStartLog : () -> String {

    override fun invoke() : String {
        return "=>onStart"
    }

}

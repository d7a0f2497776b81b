/*
 * Supplies a fixed log line for onStart that reports a LONG_BUTTON_ALERT security alert press.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

object OnStartLongButtonAlert : () -> String {

    override fun invoke() : String {
        return "onStart securityAlertType LONG_BUTTON_ALERT pressed"
    }

}

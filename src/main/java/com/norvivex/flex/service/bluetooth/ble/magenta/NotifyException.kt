/*
 * Builds a notify error line from the exception's toString output.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

class NotifyException(private val e: Exception) : () -> String {

    override fun invoke() : String {
        return "=notify err: $e"
    }

}

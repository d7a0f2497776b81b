/*
 * Builds a failure message by passing the exception and a fixed onCharacteristicWrite prefix to
 * ExceptionFormatter.format.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import unnamed.ExceptionFormatter

class OnCharacteristicWriteFailure(private val ex: Exception) : () -> String {

    override fun invoke() : String {
        return ExceptionFormatter.format(ex, StringBuilder("onCharacteristicWrite failed: "))
    }

}

package com.norvivex.flex.service.bluetooth.ble.magenta

import unnamed.ExceptionFormatter
import unnamed.LogBuilder

/**
 * Formats an exception from the characteristic-changed handler into one log message with this
 * prefix.
 */
class OnCharacteristicChangedFailure(private val ex: Exception) : () -> String {

    override fun invoke() : String {
        return ExceptionFormatter.format(ex, LogBuilder.newBuilder("onCharacteristicChanged failed: "))
    }

}

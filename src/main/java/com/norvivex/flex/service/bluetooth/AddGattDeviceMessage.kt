/*
 * Supplies a fixed log text, built only when the lambda is invoked.
 */
package com.norvivex.flex.service.bluetooth

object AddGattDeviceMessage : () -> String {
    override fun invoke() = "addGattDevice"
}

/*
 * Supplies the constant disconnectAll log text, built only when invoked.
 */
package com.norvivex.flex.service.bluetooth

private object DisconnectAllMessage : () -> String {
    override fun invoke() = "disconnectAll"
}

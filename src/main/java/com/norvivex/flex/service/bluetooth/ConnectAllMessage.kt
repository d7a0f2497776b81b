/*
 * Supplies a constant log text, returned unchanged on every invoke.
 */
package com.norvivex.flex.service.bluetooth

object ConnectAllMessage : () -> String {
    override fun invoke() = "connectAll"
}

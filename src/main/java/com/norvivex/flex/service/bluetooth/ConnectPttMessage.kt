/*
 * Supplies a constant log text, returned unchanged on every invoke.
 */
package com.norvivex.flex.service.bluetooth

object ConnectPttMessage : () -> String {
    override fun invoke() = "connectPtt"
}

/*
 * Supplies a constant log text, returned unchanged on every invoke.
 */
package com.norvivex.flex.service.bluetooth

object InitMessage : () -> String {
    override fun invoke() = "=>init"
}

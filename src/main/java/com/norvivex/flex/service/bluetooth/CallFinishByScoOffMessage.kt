/*
 * Supplies a constant log text, returned unchanged on every invoke.
 */
package com.norvivex.flex.service.bluetooth

object CallFinishByScoOffMessage : () -> String {
    override fun invoke() = "callFinishByScoOff"
}

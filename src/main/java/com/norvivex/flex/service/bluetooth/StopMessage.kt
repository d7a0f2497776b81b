/*
 * Supplies the constant "<=stop" log marker, built only when invoked.
 */
package com.norvivex.flex.service.bluetooth

private object StopMessage : () -> String {
    override fun invoke() = "<=stop"
}

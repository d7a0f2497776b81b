/*
 * Supplies the constant "=>start" log marker, built only when invoked.
 */
package com.norvivex.flex.service.bluetooth

private object StartMessage : () -> String {
    override fun invoke() = "=>start"
}

/*
 * Supplies the constant onCallActive log text, built only when invoked.
 */
package com.norvivex.flex.service.bluetooth

private object OnCallActiveMessage : () -> String {
    override fun invoke() = "onCallActive"
}

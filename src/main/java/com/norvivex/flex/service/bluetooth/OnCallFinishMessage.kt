/*
 * Supplies the constant onCallFinish log text, built only when invoked.
 */
package com.norvivex.flex.service.bluetooth

private object OnCallFinishMessage : () -> String {
    override fun invoke() = "onCallFinish"
}

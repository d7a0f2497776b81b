/*
 * Builds a log line with the rejected address and the IllegalArgumentException raised for it.
 */
package com.norvivex.flex.service.bluetooth

private class GetRemoteDeviceMessage(private val address: String, private val error: IllegalArgumentException) : () -> String {
    override fun invoke() = "getRemoteDevice address=$address error=$error"
}

/*
 * Formats a log line for a disconnected profile service, showing its integer profile code.
 */
package com.norvivex.flex.service.bluetooth

class ProfileDisconnectedMessage(private val profile: Int) : () -> String {
    override fun invoke() = StringBuilder("BTProfileListener onServiceDisconnected profile=")
        .append(profile).toString()
}

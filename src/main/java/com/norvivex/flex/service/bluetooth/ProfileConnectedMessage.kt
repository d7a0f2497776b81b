/*
 * Formats a log line for a connected profile service, showing its integer profile code.
 */
package com.norvivex.flex.service.bluetooth

class ProfileConnectedMessage(private val profile: Int) : () -> String {
    override fun invoke() = StringBuilder("BTProfileListener onServiceConnected profile=")
        .append(profile).toString()
}

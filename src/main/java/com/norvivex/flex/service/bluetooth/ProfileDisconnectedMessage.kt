package com.norvivex.flex.service.bluetooth

import unnamed.LogBuilder

/**
 * Logs the raw profile integer when a profile service disconnects.
 */
class ProfileDisconnectedMessage(private val profile: Int) : () -> String {
    override fun invoke() = LogBuilder.create("BTProfileListener onServiceDisconnected profile=")
        .append(profile).toString()
}

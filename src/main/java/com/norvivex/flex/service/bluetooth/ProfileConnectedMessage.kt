package com.norvivex.flex.service.bluetooth

import unnamed.LogBuilder

/**
 * Logs the raw profile integer, so a profile of 1 prints as "profile=1".
 */
class ProfileConnectedMessage(private val profile: Int) : () -> String {
    override fun invoke() = LogBuilder.create("BTProfileListener onServiceConnected profile=")
        .append(profile).toString()
}

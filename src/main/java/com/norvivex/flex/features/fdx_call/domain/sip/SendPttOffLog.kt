/*
 * Builds a log line with the userIds of otherUsers each time it is invoked.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.model2.UserEntry

internal class SendPttOffLog(
    private val otherUsers: List<UserEntry>
) : () -> String by ({
    "SS SendPttOff users=${otherUsers.map { it.userId }}"
})

/*
 * Pairs a user with their channel, an optional dynamic call and a session-changed flag.
 */
package app.call4

import app.model2.Channel2
import app.model2.UserEntry
import com.norvivex.flex.service.model.DynamicCall

data class CallUserState(
    val user: UserEntry,
    val channel: Channel2,
    val dynamicChannel: DynamicCall?,
    val isSessionChanged: Boolean,
)

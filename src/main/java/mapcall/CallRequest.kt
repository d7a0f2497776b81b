package mapcall

import app.context.CallType
import app.model2.UserEntry

/** The users selected on the map and the call type to call them with. */
data class CallRequest(val users: List<UserEntry>, val callType: CallType)

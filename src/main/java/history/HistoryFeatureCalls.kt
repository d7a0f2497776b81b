package history

import connection.ConnectionInfo

/** [ConnectionInfo.host] as the history feature reads it; empty while no server is known. */
val ConnectionInfo.hostName: String get() = host ?: ""

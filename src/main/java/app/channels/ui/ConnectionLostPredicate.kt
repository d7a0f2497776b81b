package app.channels.ui

import connection.ConnectionInfo

/**
 * True when the connection state is ConnectionLost.
 */
internal object ConnectionLostPredicate : Function1<ConnectionInfo, Boolean> {
    /**
     * Only ConnectionLost gives true; every other state gives false.
     */
    override operator fun invoke(it: ConnectionInfo) =
        it.state == connection.ConnectionInfo.ConnectionState.ConnectionLost
}

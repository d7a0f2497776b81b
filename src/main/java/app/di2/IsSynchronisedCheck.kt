/*
 * Predicate that is true only when the given connection's state is Synchronised.
 */
package app.di2

import connection.ConnectionInfo

val IsSynchronisedCheck: (ConnectionInfo) -> Boolean
        = { it: ConnectionInfo ->
        it.state == ConnectionInfo.ConnectionState.Synchronised
}

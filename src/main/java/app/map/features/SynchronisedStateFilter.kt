/*
 * Predicate that accepts a connection only when its state is Synchronised.
 */
package app.map.features

import connection.ConnectionInfo

object SynchronisedStateFilter : (ConnectionInfo) -> Boolean {
	override fun invoke(connectionInfo: ConnectionInfo): Boolean =
		connectionInfo.state == ConnectionInfo.ConnectionState.Synchronised
}

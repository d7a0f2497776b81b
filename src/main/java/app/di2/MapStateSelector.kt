package app.di2

import connection.GatewayConnection

// Function1
internal object MapStateSelector : Function1<GatewayConnection, Any> {
	/**
	 * The state stream of the connection's secondary client (the guard tour gateway).
	 */
	override fun invoke(connection: GatewayConnection) = connection.secondaryClient.observeState()
}

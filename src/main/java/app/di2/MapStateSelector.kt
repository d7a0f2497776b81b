package app.di2

import connection.GatewayConnection

// Function1
private object MapStateSelector : Function1<GatewayConnection, Any> {
	/**
	 * Closes the connection's secondary client and returns whatever close() returns.
	 */
	override fun invoke(p1: GatewayConnection) = p1.secondaryClient.close()
}

/*
 * Error handler that disconnects the owner's secondary client, whatever the throwable.
 */
package connection

class DisconnectAction(private val owner: GatewayConnection) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        owner.secondaryClient.disconnect()
    }
}

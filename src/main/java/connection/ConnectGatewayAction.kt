/*
 * On gateway connect, checks whether the owner's service managers allow LWP and pushes that flag
 * into the gateway's primary session. That session must be a GatewayRepository, or the cast
 * throws.
 */
package connection

import app.gateway.Gateway
import app.analytics.Logger2
import app.dispatch2.GatewayRepository
import app.context.LwpChecker

class ConnectGatewayAction(private val owner: GatewayConnection) : (Gateway) -> Unit {

    override fun invoke(p1: Gateway) {
        Logger2.info("lonewworkerfeature", "rest server conn lwpServer.connectInner(context, it)")
        val gatewayRequired = LwpChecker.isLwpAllowed(owner.serviceManagers)
        val gatewayRepository = p1.primarySession as GatewayRepository
        gatewayRepository.updateLwpUserState(gatewayRequired)
    }
}

/*
 * Sets the lwp user state of a gateway's primary session to the fixed flag. The session is cast to
 * GatewayRepository for this.
 */
package app.emergency2

import app.dispatch2.GatewayRepository
import app.gateway.Gateway

internal class GatewayFlagSetter(
    private val enabled: Boolean
) : (Gateway) -> Unit {
    override fun invoke(gateway: Gateway) {
        (gateway.primarySession as GatewayRepository).updateLwpUserState(enabled)
    }
}

/*
 * Ignores the list it receives and calls loadTours, then loadTourTasks, with the stored gateway
 * delegate.
 */
package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate

class ToursLoadedHandler(
    @JvmField val repository: WelsaFenRepository,
    @JvmField val manager: ConnectionGatewayDelegate
) : (List<*>) -> Unit {
    override fun invoke(list: List<*>) {
        repository.loadTours(manager)
        repository.loadTourTasks(manager)
    }
}

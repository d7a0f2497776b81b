package app.di

import app.notification.ConnectionService

internal class ServiceBinderFactory(
    private val component: ServiceManagerImpl,
) : () -> ConnectionService {
    override fun invoke(): ConnectionService {
        // Wires the message observers, the connection manager and the user manager into a new
        // service on each call.
        return ConnectionService(
                component.MessageObservers(),
                component.connectionManager,
                component.userManager,
        )
    }
}

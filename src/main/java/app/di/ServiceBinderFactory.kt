package app.di

import app.notification.ConnectionService

internal class ServiceBinderFactory(
    private val component: ServiceManager,
) : () -> ConnectionService {
    override fun invoke(): ConnectionService {
        // Wires the connection callbacks, the connection manager and the settings observer into a
        // new service on each call.
        return ConnectionService(
                component.ConnectionCallbacks(),
                component.connectionManager(),
                component.settingsObserver(),
        )
    }
}

package app.di

import app.call6.CallSessionManager

internal class ServiceFactory(private val owner: ServiceManagerImpl) : () -> Any {
    /**
     * Every call creates a new CallSessionManager with a fresh SocketProvider.
     */
    override fun invoke(): Any = CallSessionManager(
        owner.SocketProvider(),
        owner.getConnectionManager(),
        owner.voManager,
        owner.getUserDao(),
        owner.serviceManager,
        owner.logManager
    )
}

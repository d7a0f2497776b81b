/*
 * Creates a new CallSessionManager on each invocation. It passes in a new ModeStateObservers, the
 * owner itself, and the owner's connection, user, call, device and media components.
 */
package app.di

import app.call6.CallSessionManager

internal class ServiceFactory(private val owner: ServiceManagerImpl) : () -> Any {
    override fun invoke(): Any = CallSessionManager(
        owner.ModeStateObservers(),
        owner.connectionManager,
        owner.userManager,
        owner.callService,
        owner,
        owner.deviceManager,
        owner.mediaSession
    )
}

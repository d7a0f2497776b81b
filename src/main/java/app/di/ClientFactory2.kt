/*
 * Builds a new ClientProvider from the owner's managers and server configuration each time it is
 * invoked.
 */
package app.di

import app.provider.ClientProvider

internal class ClientFactory2(private val owner: ServiceManagerImpl) : () -> Any {
    override fun invoke(): Any = ClientProvider(
        owner.aoManager,
        owner.voManager,
        owner.noManager,
        owner.getServerConfig(),
        owner.joManager
    )
}

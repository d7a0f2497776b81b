/*
 * Builds a new ChannelManagerImpl from the owning ServiceManagerImpl, its settings and a fresh
 * ContactObservers instance on each call.
 */
package app.di

import app.channel.ChannelManagerImpl

class DispatcherFactory(private val owner: ServiceManagerImpl) : () -> ChannelManagerImpl {
    override fun invoke(): ChannelManagerImpl =
        ChannelManagerImpl(
            owner,
            owner.settings,
            owner.ContactObservers()
        )
}

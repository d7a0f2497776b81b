package app.di

import app.channel.ChannelManagerImpl

/**
 * Builds a ChannelManagerImpl from the owner's managers; each invoke yields a new instance, so
 * callers should cache it.
 */
class DispatcherFactory(private val owner: ServiceManagerImpl) : () -> ChannelManagerImpl {
    /**
     * Argument order must match the ChannelManagerImpl constructor.
     */
    override fun invoke(): ChannelManagerImpl =
        ChannelManagerImpl(
            owner.ChannelRepo(),
            owner.getProfileManager(),
            owner.getCallService(),
            owner.getEncryptionManager(),
            owner.getConnectionManager(),
            owner.getUserManager(),
            owner.logger,
            owner.settings
        )
}

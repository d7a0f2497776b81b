/*
 * Builds a new ChannelHandler from the owner's download task and user manager on each call.
 */
package app.di

import app.channel.ChannelHandler

class StateFactory(private val owner: ServiceManagerImpl) : () -> ChannelHandler {
    override fun invoke(): ChannelHandler =
        ChannelHandler(owner.downloadTask, owner.userManager)
}

/*
 * Joins a channel that was picked by name. It logs the selection, finds a matching channel in the
 * chat repository and asks the repository to join it by id.
 */
package app.channels.ui2

import app.analytics.AutoTagLogger
import app.util.MessageException
import com.norvivex.flex.novatek.R

internal class ChannelSelectHandler(private val fragment: TabletSideFragment) : (String) -> Unit {

    override fun invoke(param: String) {
        val vm = fragment.viewModel

        AutoTagLogger.verbose {
            SelectChannelEvent(channelName = param)
        }

        val user = vm.userManager.currentUser
        val allChannels = vm.chatRepository.channels
        // A channel matches only if its name is exactly equal, it is available and the current
        // user can join it. If several match, the first in list order wins.
        val targetChannel = allChannels.firstOrNull { channel ->
            channel.name == param && channel.available && channel.canBeJoinedBy(user)
        }

        if (targetChannel != null) {
            vm.chatRepository.joinChannel(targetChannel.id)
        } else {
            Result.failure<Unit>(MessageException(vm.session.getString(R.string.t_unable_to_join_channel)))
        }
    }

}

package app.mute

import app.mute2.MuteControl

/** The mute feature's control ([MuteActionProvider.controller]), null before its onInit. */
internal val MuteActionProvider.muteController: MuteControl?
    get() = controller

/** [MuteControl.muteChannel] under the name ReceiverHelper calls it by. */
internal fun MuteControl.mute(channelId: Int) = muteChannel(channelId)

/** [MuteControl.unmuteChannel] under the name ReceiverHelper calls it by. */
internal fun MuteControl.unmute(channelId: Int) = unmuteChannel(channelId)

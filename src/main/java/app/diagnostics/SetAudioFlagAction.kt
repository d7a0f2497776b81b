package app.diagnostics

import channel.ChannelListController

/**
 * Passes the captured flag through to changeChannelUp without changing it.
 */
internal class SetAudioFlagAction(private val flag: Boolean) : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val b = (p1 as ChannelListController); b.changeChannelUp(flag) }
}

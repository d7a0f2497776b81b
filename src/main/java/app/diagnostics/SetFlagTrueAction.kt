package app.diagnostics

import channel.ChannelListController

/**
 * Casts its argument, so a non-ChannelListController argument throws ClassCastException.
 */
internal object SetFlagTrueAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val b = (p1 as ChannelListController); b.changeChannelDown(true) }
}

package app.diagnostics

import channel.ChannelListController

/**
 * Always passes true to changeChannelUp, whatever the caller intends.
 */
internal object EndCallFlagAction : (Any?) -> Unit {
    override fun invoke(p1: Any?) { val b = (p1 as ChannelListController); b.changeChannelUp(true) }
}

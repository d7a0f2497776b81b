/*
 * Casts the target to ChannelListController and calls changeChannelUp with true; other types
 * throw.
 */
package app.diagnostics

import channel.ChannelListController

internal object EndCallFlagAction : (Any?) -> Unit {
    override fun invoke(target: Any?) { val controller = (target as ChannelListController); controller.changeChannelUp(true) }
}

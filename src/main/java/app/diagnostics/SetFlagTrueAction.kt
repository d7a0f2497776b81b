/*
 * Casts the target to ChannelListController and calls changeChannelDown with true; other types
 * throw.
 */
package app.diagnostics

import channel.ChannelListController

internal object SetFlagTrueAction : (Any?) -> Unit {
    override fun invoke(target: Any?) { val controller = (target as ChannelListController); controller.changeChannelDown(true) }
}

/*
 * Casts the target to ChannelListController and passes the flag given at construction to
 * changeChannelUp.
 */
package app.diagnostics

import channel.ChannelListController

internal class SetAudioFlagAction(private val flag: Boolean) : (Any?) -> Unit {
    override fun invoke(target: Any?) { val controller = (target as ChannelListController); controller.changeChannelUp(flag) }
}

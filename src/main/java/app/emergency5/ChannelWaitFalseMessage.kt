/*
 * Supplies a fixed log text for clearing the emergency channel wait, through one shared instance.
 */
package app.emergency5

internal class ChannelWaitFalseMessage : () -> String {
    override fun invoke(): String = "onCurrentChannelUpdate emergencyChannelWait(false)"

    companion object { val instance = ChannelWaitFalseMessage() }
}

/*
 * Supplies a fixed log text for ending the emergency and setting the channel wait, through one
 * shared instance.
 */
package app.emergency5

internal class EndEmergencyChannelMessage : () -> String {
    override fun invoke(): String = "onCurrentChannelUpdate endEmergency(true) emergencyChannelWait(true)"

    companion object { val instance = EndEmergencyChannelMessage() }
}

/*
 * Supplies a fixed log text for showing the emergency screen on a channel update, through one
 * shared instance.
 */
package app.emergency5

internal class ShowEmergencyScreenMessage : () -> String {
    override fun invoke(): String = "onCurrentChannelUpdate showEmergencyScreen"

    companion object { val instance = ShowEmergencyScreenMessage() }
}

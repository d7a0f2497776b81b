/*
 * Builds the channelUp exit message, which ends with the index passed at construction.
 */
package app.diagnostics

internal class ChannelUpExitLog(private val index: Int) : () -> String {
    override fun invoke(): String = "<= channelUp processLocalHardwareIntentAudioInput $index"
}

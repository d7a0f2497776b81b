/*
 * Builds a log text naming the selected emergency channel, but only when invoked.
 */
package app.channels.ui2

class ChannelSelectedLog(private val channelName: String) : () -> String {
	override fun invoke(): String {
		return StringBuilder("onEmergencyChannelSelected: channelName=")
			.append(channelName)
			.toString()
	}
}

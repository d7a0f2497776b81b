package app.channels.ui2

import unnamed.LogBuilder

/**
 * The channel name is captured at construction; the string is built only when invoked.
 */
class ChannelSelectedLog(private val channelName: String) : () -> String {
	override fun invoke(): String {
		return LogBuilder.newBuilder("onEmergencyChannelSelected: channelName=")
			.append(channelName)
			.toString()
	}
}

/*
 * Builds the channelDown log line with the stored id appended, so id 7 makes it end
 * "processLocalHardwareIntentAudioInput 7".
 */
package app.diagnostics

class ChannelDownLogMessage( private val channelId: Int ) : Function0<String> {
	
	override fun invoke(): String {
		
		return StringBuilder("<= channelDown processLocalHardwareIntentAudioInput ").append( channelId ).toString()
		
	}
	
}

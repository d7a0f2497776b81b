/*
 * Builds the pttOff log line with the stored type appended, so type 2 makes it end
 * "processLocalHardwareIntentAudioInput 2".
 */
package app.diagnostics

class PttOffLogMessage( private val type: Int ) : Function0<String> {
	
	override fun invoke(): String {
		
		return StringBuilder("<= pttOff processLocalHardwareIntentAudioInput ").append( type).toString()
		
	}
	
}

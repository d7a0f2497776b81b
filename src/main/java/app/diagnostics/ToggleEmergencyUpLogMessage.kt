/*
 * Builds the toggleEmergencyUp log line, and because level is fixed at 1 the line always ends in
 * "1".
 */
package app.diagnostics

class ToggleEmergencyUpLogMessage : Function0<String> {
	
	private val level = 1
	
	override fun invoke(): String {
		
		return StringBuilder("<= toggleEmergencyUp processLocalHardwareIntentAudioInput ").append( level ).toString()
		
	}
	
	
}

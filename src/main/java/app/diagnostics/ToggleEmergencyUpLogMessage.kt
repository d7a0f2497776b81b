package app.diagnostics

import unnamed.LogBuilder

/**
 * The trace always ends with the fixed level 1.
 */
class ToggleEmergencyUpLogMessage : Function0<String> {
	
	private val level = 1
	
	override fun invoke(): String {
		
		return LogBuilder.begin("<= toggleEmergencyUp processLocalHardwareIntentAudioInput ").append( level ).toString()
		
	}
	
	
}

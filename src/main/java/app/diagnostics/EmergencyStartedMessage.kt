/*
 * Builds a fixed isEmergencyStarted log line tagged with the device manufacturer and model.
 */
package app.diagnostics

import android.os.Build

class EmergencyStartedMessage : Function0<Any> {
	
	override fun invoke(): Any {
		
		return "${ Build.MANUFACTURER } model=${ Build.MODEL } isEmergencyStarted"
		
	}
	
}

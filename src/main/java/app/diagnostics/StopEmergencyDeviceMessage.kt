/*
 * Builds a fixed stopEmergency log line tagged with the device manufacturer and model.
 */
package app.diagnostics

import android.os.Build

class StopEmergencyDeviceMessage : Function0<Any> {
	
	override fun invoke(): Any {
		
		return "${ Build.MANUFACTURER } model=${ Build.MODEL } stopEmergency"
		
	}
	
}

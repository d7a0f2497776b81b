/*
 * Builds a fixed makeBrideVelToDispatcher log line tagged with the device manufacturer and model.
 */
package app.diagnostics

import android.os.Build

class MakeBrideVelDeviceMessage : Function0<Any> {
	
	override fun invoke(): Any {
		
		return "${ Build.MANUFACTURER } model=${ Build.MODEL } makeBrideVelToDispatcher"
		
	}
	
}

/*
 * Builds a fixed makeBrideVelToSelectedUser log line tagged with the device manufacturer and
 * model.
 */
package app.diagnostics

import android.os.Build

class MakeBrideVelSelectedUserMessage : Function0<Any> {
	
	override fun invoke(): Any {
		
		return "${ Build.MANUFACTURER } model=${ Build.MODEL } makeBrideVelToSelectedUser"
		
	}
	
}

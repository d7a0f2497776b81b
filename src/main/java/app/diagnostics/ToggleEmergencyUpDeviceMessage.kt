/*
 * Builds a toggleEmergencyUp log line from "<= ", the manufacturer, " model=", the model and then
 * the event name.
 */
package app.diagnostics

import android.os.Build

class ToggleEmergencyUpDeviceMessage : Function0<Any> {
	
	override fun invoke(): Any {
		
		return StringBuilder("<= ").append( Build.MANUFACTURER ).append(" model=").append( Build.MODEL ).append(" toggleEmergencyUp").toString()
		
	}
	
}

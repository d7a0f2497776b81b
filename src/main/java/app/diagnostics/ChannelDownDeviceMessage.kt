/*
 * Builds a fixed channelDown log line prefixed with the device manufacturer and model.
 */
package app.diagnostics

import android.os.Build

class ChannelDownDeviceMessage : Function0<Any> {
	
	override fun invoke(): Any {
		
		return "${ Build.MANUFACTURER } model=${ Build.MODEL } channelDown"
		
	}
	
}

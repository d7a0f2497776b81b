/*
 * Builds a pttOff log line tagged with the device, so type 3 makes it end "pttOff type=3".
 */
package app.diagnostics

import android.os.Build

class PttOffMessage( private val type: Int ) : Function0<Any> {
	
	override fun invoke(): Any {
		
		return Build.MANUFACTURER + " model=" + Build.MODEL + " pttOff type=" + type
		
	}
	
}

/*
 * Builds a channelDown log line tagged with the device and ending with the stored channel id.
 */
package app.diagnostics

import android.os.Build

class ChannelDownMessage( private val channelId: Int ) : Function0<Any> {
	
	override fun invoke(): Any {
		
		return Build.MANUFACTURER + " model=" + Build.MODEL + " channelDown " + channelId
		
	}
	
}

/*
 * Builds a log line of the device manufacturer, the model and the channel id given to
 * changeChannelById.
 */
package app.diagnostics

import android.os.Build

class ChangeChannelMessage( private val channelId: Int ) : Function0<Any> {
	
	override fun invoke(): Any {
		
		return Build.MANUFACTURER + " model=" + Build.MODEL + " changeChannelById " + channelId
		
	}
	
}

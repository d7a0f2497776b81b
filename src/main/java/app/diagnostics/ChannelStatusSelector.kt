/*
 * Reads channelStatus from the feature's emergencyController and returns it typed only as Any?.
 */
package app.diagnostics

import app.emergency3.EmergencyFeature

class ChannelStatusSelector : Function1<EmergencyFeature, Any?> {
	
	override fun invoke( it: EmergencyFeature): Any? {
		
		return it.emergencyController.channelStatus
		
	}
	
}

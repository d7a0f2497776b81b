/*
 * Returns whatever the feature's observeOnline call gives, typed only as Any?.
 */
package app.diagnostics

import app.emergency3.EmergencyFeature

class StateSelector : Function1<EmergencyFeature, Any?> {
	
	override fun invoke( it: EmergencyFeature): Any? {
		
		return it.observeOnline()
		
	}
	
}

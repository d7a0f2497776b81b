package app.diagnostics

import app.di.AppComponentHolder
import app.ptt4.CallManager2

/**
 * Casts the module lookup; throws ClassCastException if another type is registered.
 */
class ServiceProvider : Function0<CallManager2> {
	
	override fun invoke(): CallManager2 {
		
		return AppComponentHolder.getModule( CallManager2::class.java ) as CallManager2
		
	}
	
}

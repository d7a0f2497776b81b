/*
 * Looks up the PttManager module from AppComponentHolder on every call and keeps no cached copy.
 */
package app.diagnostics

import app.di.AppComponentHolder
import app.ptt4.PttManager

class ServiceProvider : Function0<PttManager> {
	
	override fun invoke(): PttManager {
		
		return AppComponentHolder.getModule( PttManager::class.java )
		
	}
	
}

/*
 * Returns the result of the screen cast to PrimaryCommand, and other screen types throw
 * ClassCastException.
 */
package app.diagnostics

import app.context.NavScreen
import app.transport.PrimaryCommand

class PrimaryResultSelector : Function1<NavScreen, Any?> {
	
	override fun invoke(it: NavScreen): Any? {
		
		return ( it as PrimaryCommand ).result
		
	}
	
}

/*
 * Returns the result of the screen cast to SecondaryCommand, and other NavScreen types throw
 * ClassCastException.
 */
package app.diagnostics

import app.context.NavScreen
import app.transport.SecondaryCommand

class SecondaryResultSelector : Function1<NavScreen, Any?> {
	
	override fun invoke(it: NavScreen): Any? {
		
		return ( it as SecondaryCommand ).result
		
	}
	
}

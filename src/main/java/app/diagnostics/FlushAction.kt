/*
 * Flushes the screen as a SecondaryCommand, and other NavScreen types throw ClassCastException.
 */
package app.diagnostics

import app.context.NavScreen
import app.transport.SecondaryCommand

class FlushAction : Function1<NavScreen, Unit> {
	
	override fun invoke(it: NavScreen) {
		
		( it as SecondaryCommand ).flush()
		
	}
	
}

/*
 * Returns the result of the screen cast to ChannelCommand, and other screen types throw
 * ClassCastException.
 */
package app.diagnostics

import app.context.NavScreen
import app.transport.ChannelCommand

class CommandResultSelector : Function1<NavScreen, Any?> {
	
	override fun invoke(it: NavScreen): Any? {
		
		return ( it as ChannelCommand ).result
		
	}
	
}

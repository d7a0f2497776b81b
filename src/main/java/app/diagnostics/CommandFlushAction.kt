/*
 * Flushes the screen as a ChannelCommand, and any other NavScreen type throws ClassCastException.
 */
package app.diagnostics

import app.context.NavScreen
import app.transport.ChannelCommand

class CommandFlushAction : Function1<NavScreen, Unit> {
	
	override fun invoke(it: NavScreen) {
		
		( it as ChannelCommand ).flush()
		
	}
	
}

/*
 * Maps a channel to a Triple whose first, second and third values are its name, type and active
 * fields.
 */
package app.diagnostics

import app.model2.Channel2

class StateSnapshotMapper : Function1<Channel2, Triple<Any?,Any?,Any?>> {
	
	override fun invoke(channel: Channel2): Triple<Any?,Any?,Any?> {
		
		return Triple( channel.name , channel.type , channel.active )
		
	}
	
}

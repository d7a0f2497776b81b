/*
 * Passes the constructor's flag to ChannelListController.changeChannelDown each time it is
 * invoked.
 */
package app.diagnostics

import channel.ChannelListController

internal class AudioInputSetter( private val enabled: Boolean ) : Function1<ChannelListController, Unit> {
	
	override fun invoke(controller: ChannelListController) {
		
		controller.changeChannelDown( enabled )
		
	}
	
}

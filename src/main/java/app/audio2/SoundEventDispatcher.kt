/*
 * Receives each slot event on the scheduler thread and calls the slot's play or stop function with
 * the event's values.
 */
package app.audio2

import app.analytics.AutoTagLogger
import app.analytics.verbose

class SoundEventDispatcher(
	private val slot: ServiceHandle.SoundSlot
)
	:
	(Any?) -> Unit
{
	override fun invoke(p1: Any?)
	{
		// Any value that is not a SoundEvent makes this cast throw ClassCastException.
		val event = p1 as ServiceHandle.SoundSlot.SoundEvent
		
		verbose { event.toString() }
		
		when (event)
		{
			is ServiceHandle.SoundSlot.SoundEvent.Play ->
			{
				slot.playFunction.invoke(
					event.resId, event.force, event.repeat
				)
			}
			
			is ServiceHandle.SoundSlot.SoundEvent.Stop ->
			{
				slot.stopFunction.invoke(event.resId)
			}
		}
	}
}

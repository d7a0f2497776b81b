/*
 * Supplies the fixed log message initEventsListener each time it is invoked.
 */
package app.taskmanager2

object InitEventsMessage : Function0<String> {
	override fun invoke() = "initEventsListener"
}

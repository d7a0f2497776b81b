/*
 * Accepts a screen state and deliberately does nothing with it.
 */
package app.receivers.select

object NoOpStateConsumer : Function1<SelectMultipleReceiversState, Unit> {
	override fun invoke(p1: SelectMultipleReceiversState) {}
}

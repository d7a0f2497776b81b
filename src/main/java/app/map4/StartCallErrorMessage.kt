/*
 * Returns a fixed error text about starting a call without a call type.
 */
package app.map4

private object StartCallErrorMessage : () -> String {
	override fun invoke() = "Failed to start a call, no call type selected"
}

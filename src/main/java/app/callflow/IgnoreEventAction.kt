/*
 * Accepts a user event and does nothing with it.
 */
package app.callflow

object IgnoreEventAction : (UserEvent) -> Unit {
    override fun invoke(event: UserEvent) = Unit
}

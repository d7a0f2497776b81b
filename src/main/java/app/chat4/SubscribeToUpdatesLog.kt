/*
 * Fixed log text for subscribeToUpdates, logged before the subscriber is added.
 */
package app.chat4

object SubscribeToUpdatesLog : () -> String {
    override fun invoke(): String = "subscribeToUpdates"

}

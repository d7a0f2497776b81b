package app.notification

/**
 * Callback of a notification ConnectionService sends: run once when the notification comes back
 * for the current user with the same id.
 */
fun interface Acceleration {
    fun onAcknowledged()
}

package app.util

/**
 * A failure whose message is meant for the user (shown as a toast by the caller).
 */
class MessageException(message: String) : Exception(message)

package app.emergency.events

/**
 * How an incoming emergency is followed: by listening to its channel, or by watching its video.
 */
enum class CallType {
    STREAM,
    VIDEO,
}

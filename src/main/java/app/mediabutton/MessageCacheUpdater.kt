package app.mediabutton

/**
 * Which media button handling a registration sets up: the plain headset button or the PTT button
 * of a remote speaker microphone.
 */
enum class MessageCacheUpdater {
    HEADSET,
    PTT
}

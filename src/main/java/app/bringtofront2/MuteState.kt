package app.bringtofront2

/**
 * State of the timed mute button: turned off, ready (not muting) or muting now.
 */
enum class MuteState {
    DISABLED,
    INACTIVE,
    ACTIVE
}

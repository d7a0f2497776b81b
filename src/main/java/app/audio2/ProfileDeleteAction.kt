package app.audio2

/**
 * When event sounds are muted; [SoundConfig] fixes it to muting during an outside (GSM) call.
 */
enum class ProfileDeleteAction {
    MUTE_ON_EXTRNAL_CALL,
}

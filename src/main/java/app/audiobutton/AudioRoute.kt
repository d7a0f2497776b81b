package app.audiobutton

/**
 * Where the audio toggle sends sound: toggle turned off, the loudspeaker, or the accessory.
 */
enum class AudioRoute {
    DISABLED,
    LOUDSPEAKER,
    ACCESSORY
}

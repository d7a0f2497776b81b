package app.ambient

/**
 * An ambient (surroundings) request a user can reject; its name is the type of the journal entry
 * the rejection is stored under.
 */
enum class AmbientEvent {
    AMBIENT_AUDIO,
    AMBIENT_VIDEO,
}

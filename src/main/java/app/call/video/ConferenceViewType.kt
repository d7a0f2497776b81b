package app.call.video

/**
 * How a participant tile of the conference video view is laid out: FULL_SCREEN for the selected
 * user in full screen, VERTICAL for a 2x2 grid in portrait, LANDSCAPE_HORIZONTAL for a 2x2 grid in
 * landscape, LANDSCAPE_VERTICAL for a row of four full-height tiles.
 */
enum class ConferenceViewType {
    FULL_SCREEN,
    VERTICAL,
    LANDSCAPE_HORIZONTAL,
    LANDSCAPE_VERTICAL
}

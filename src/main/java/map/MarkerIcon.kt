package map

/**
 * Marker icon settings of a map user.
 */
object MarkerIcon {

    /**
     * How a user's marker shows: Visible draws the live position, Hidden draws none, and
     * PunctualHidden (like Hidden) counts as a last known position.
     */
    enum class Visibility {
        Visible,
        Hidden,
        PunctualHidden
    }
}

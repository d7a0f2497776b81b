package map

/**
 * Immutable group of five boolean flags, compared and hashed by value as a data class.
 */
data class MarkerSelection(
    val talking: Boolean,
    val timePassed: Boolean,
    val current: Boolean,
    val bridge: Boolean,
    val emergency: Boolean
)

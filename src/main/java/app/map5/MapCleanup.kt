package app.map5

/**
 * Clears what a map controller shows as selected; the map fragment runs every registered one on a
 * map tap.
 */
interface MapCleanup {
    fun cleanup()
}

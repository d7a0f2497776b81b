package app.beacon4

/** Stores a beacon level id and its name */
data class FixedBeaconLevelWrapper(val id: Int, val name: String): Comparable<FixedBeaconLevelWrapper> {

    /**
     * Ordering uses only id, so two wrappers with the same id and different names compare as
     * equal.
     */
    override fun compareTo(other: FixedBeaconLevelWrapper): Int {
        return id.compareTo(other.id)
    }

    fun toLabel(): String = "($id) $name"

    companion object {
        /**
         * Id 0 with an empty name marks an unset level.
         */
        val EMPTY = FixedBeaconLevelWrapper(id = 0, name = "")
    }
}

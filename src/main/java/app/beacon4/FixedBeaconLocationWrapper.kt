package app.beacon4

/** Stores a location id and its name */
data class FixedBeaconLocationWrapper(val id: Int, val name: String) {
    /** The location id, as the level requests name it. */
    val locationId: Int
        get() = id

    companion object {
        /**
         * Id -1 with an empty name marks an unset location.
         */
        val EMPTY = FixedBeaconLocationWrapper(id = -1, name = "")
    }
}

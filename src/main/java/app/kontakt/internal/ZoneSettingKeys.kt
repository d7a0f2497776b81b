package app.kontakt.internal

/**
 * The settings key the selected zone's id is kept under.
 */
class ZoneSettingKeys private constructor() {

    val key: String = "selected_zone_id"

    companion object {
        private val INSTANCE = ZoneSettingKeys()

        @JvmStatic
        fun getInstance(): ZoneSettingKeys = INSTANCE
    }
}

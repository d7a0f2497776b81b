package com.norvivex.flex

/**
 * The map engine ("pref_local_map_engine" preference, server config "mpen").
 */
enum class MapType(val value: String) {
    MAPBOX("1"),
    OSM("2"),
    GOOGLE("3");

    companion object {
        /**
         * A value that names no engine gives MAPBOX, the first entry of the preference.
         */
        fun fromValue(value: String?): MapType = values().firstOrNull { it.value == value } ?: MAPBOX
    }
}

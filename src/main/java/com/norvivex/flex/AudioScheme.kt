package com.norvivex.flex

/**
 * The sound scheme of the event tones ("sound_scheme_override" preference, server config "snds").
 */
enum class AudioScheme(val value: String) {
    NONE("0"),
    IDEN("1"),
    NORVIVEX("2"),
    NEO("3");

    companion object {
        /**
         * A value that names no scheme gives null.
         */
        fun fromValue(value: String?): AudioScheme? = values().firstOrNull { it.value == value }
    }
}

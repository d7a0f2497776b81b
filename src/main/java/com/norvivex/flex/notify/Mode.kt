package com.norvivex.flex.notify

/**
 * How switching the audio toggle is signalled (setting "toggle_audio_notification", values "0",
 * "1", "2"): a volume cue, a vibration, or both.
 */
enum class Mode(val value: String) {
    Sound("0"),
    Vibration("1"),
    Mixed("2");

    companion object {
        /** The modes by their setting value. */
        val map: Map<String, Mode> = values().associateBy { it.value }

        /** The setting's default ("2"). */
        val fallback = Mixed
    }
}

package com.norvivex.flex

/**
 * Video quality of one kind of stream, read from a user config value ("ptvqt", "vcqt", "venqt",
 * "ptvnqt", "rmvqt", ...): resolution code (the frame width, 721 for 720x576), frames per second,
 * bitrate in kbit/s and whether the front camera filter is on, written as numbers in that order
 * with any separator ("640x15x512x0", "640;15;512;0"). Missing or unreadable fields keep the defaults.
 */
data class StreamParams(
    val resolutionCode: Int = 320,
    val frameRate: Int = 15,
    val bitrate: Int = 256,
    val cameraFilterEnabled: Boolean = false,
) {
    companion object {
        @JvmStatic
        fun parse(value: String?): StreamParams {
            val fields = value?.split(Regex("[^0-9]+"))?.filter { it.isNotEmpty() }?.map { it.toIntOrNull() }
                ?: return StreamParams()
            val defaults = StreamParams()
            return StreamParams(
                resolutionCode = fields.getOrNull(0) ?: defaults.resolutionCode,
                frameRate = fields.getOrNull(1) ?: defaults.frameRate,
                bitrate = fields.getOrNull(2) ?: defaults.bitrate,
                cameraFilterEnabled = (fields.getOrNull(3) ?: 0) != 0,
            )
        }
    }
}

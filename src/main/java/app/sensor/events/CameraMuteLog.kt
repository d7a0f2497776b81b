package app.sensor.events

import unnamed.LogBuilder

class CameraMuteLog(
    private val audioMuted: Boolean
) : Function0<Any?> {
    /**
     * Log text is built only when the logger evaluates it.
     */
    override fun invoke(): Any? {
        return LogBuilder.begin("captureCameraMute isAudioMute=")
            .append(audioMuted)
            .toString()
    }
}

/*
 * Builds, only when invoked, a log line such as "captureCameraMute isAudioMute=true" from the
 * stored flag.
 */
package app.sensor.events

class CameraMuteLog(
    private val audioMuted: Boolean
) : Function0<Any?> {
    override fun invoke(): Any? {
        return StringBuilder("captureCameraMute isAudioMute=")
            .append(audioMuted)
            .toString()
    }
}

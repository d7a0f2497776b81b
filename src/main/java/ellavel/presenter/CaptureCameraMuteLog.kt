/*
 * Supplies a debug line with the audio mute flag, e.g. "captureCameraMute isAudioMute=true".
 */
package ellavel.presenter

public class CaptureCameraMuteLog(private val isAudioMute: Boolean) : () -> String {
    override fun invoke(): String = StringBuilder("captureCameraMute isAudioMute=")
        .append(isAudioMute)
        .toString()
}

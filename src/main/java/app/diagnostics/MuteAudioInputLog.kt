/*
 * Builds a muteAudioInput message from the stored intent and the mute button intent, which is read
 * from receiver.settings each time invoke runs.
 */
package app.diagnostics

import android.content.Intent

internal class MuteAudioInputLog(private val intent: Intent, private val receiver: ReceiverHelper) : () -> String {
    override fun invoke(): String = "muteAudioInput use action=$intent muteAction=${receiver.settings.getMuteButtonIntent()}\""
}

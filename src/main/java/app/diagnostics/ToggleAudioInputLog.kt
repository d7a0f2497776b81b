/*
 * Builds a toggleAudioInput message from the stored intent and the toggle audio button intent,
 * which is read from receiver.settings on every invoke.
 */
package app.diagnostics

import android.content.Intent

internal class ToggleAudioInputLog(private val intent: Intent, private val receiver: ReceiverHelper) : () -> String {
    override fun invoke(): String = "toggleAudioInput use action=$intent toggleAction=${receiver.settings.getToggleAudioButtonIntent()}\""
}

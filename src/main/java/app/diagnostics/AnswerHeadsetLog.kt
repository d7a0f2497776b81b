/*
 * Builds a headset-answer message prefixed with the device maker and model from Build.
 */
package app.diagnostics

import android.os.Build

internal object AnswerHeadsetLog : () -> String {
    override fun invoke(): String = "${Build.MANUFACTURER} model=${Build.MODEL} answerBrideVelByHeadset"
}

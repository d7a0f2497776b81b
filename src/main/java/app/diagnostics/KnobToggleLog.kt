/*
 * Builds an onKnobToggle message with device maker, model and the stored flag.
 */
package app.diagnostics

import android.os.Build

internal class KnobToggleLog(private val flag: Boolean) : () -> String {
    override fun invoke(): String = "${Build.MANUFACTURER} model=${Build.MODEL} onKnobToggle $flag"
}

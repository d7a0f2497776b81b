/*
 * Builds the toggleEmergency entry message with device maker, model and the numeric type given at
 * construction.
 */
package app.diagnostics

import android.os.Build

internal class ToggleEmergencyLog(private val type: Int) : () -> String {
    override fun invoke(): String = "=> ${Build.MANUFACTURER} model=${Build.MODEL} toggleEmergency type=${type}"
}

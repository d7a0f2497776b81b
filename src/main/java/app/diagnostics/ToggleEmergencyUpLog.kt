/*
 * Builds the toggleEmergencyUp exit message, marked with an arrow, with device maker and model.
 */
package app.diagnostics

import android.os.Build

internal object ToggleEmergencyUpLog : () -> String {
    override fun invoke(): String = "<= ${Build.MANUFACTURER} model=${Build.MODEL} toggleEmergencyUp"
}

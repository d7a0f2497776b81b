/*
 * Builds the toggleEmergency entry message, marked with an arrow, with device maker and model.
 */
package app.diagnostics

import android.os.Build

internal object ToggleEmergencyEnterLog : () -> String {
    override fun invoke(): String = "=> ${Build.MANUFACTURER} model=${Build.MODEL} toggleEmergency"
}

/*
 * Builds a pttOn message with device maker and model, and no type.
 */
package app.diagnostics

import android.os.Build

internal object PttOnLog : () -> String {
    override fun invoke(): String = "${Build.MANUFACTURER} model=${Build.MODEL} pttOn"
}

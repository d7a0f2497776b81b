/*
 * Builds a pttOn message with device maker, model and the numeric type.
 */
package app.diagnostics

import android.os.Build

internal class PttOnTypeLog(private val type: Int) : () -> String {
    override fun invoke(): String = "${Build.MANUFACTURER} model=${Build.MODEL} pttOn type=${type}"
}

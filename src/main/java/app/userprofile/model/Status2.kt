/*
 * A status whose color is parsed from text before ProfileItem receives it. A null text, or any
 * exception from MainThread.parseColor, falls back to the default color, and a parse failure also
 * logs a warning.
 */
package app.userprofile.model

import androidx.annotation.ColorInt
import app.analytics.AutoTagLogger
import app.util.MainThread
import com.norvivex.flex.novatek.R

class Status2(
    name: String?,
    colorText: String?
) : ProfileItem(R.string.userprofile_status_title, name, parseColor(colorText)) {

    override fun toString(): String {
        return "Status(name: $name, color:$color)"
    }

    companion object {

        @ColorInt
        private fun parseColor(colorText: String?): Int {
            return if (colorText != null) {
                try {
                    // This return exits parseColor directly; only the catch branch supplies the
                    // fallback as the value of the if-expression.
                    return MainThread.parseColor(colorText)
                } catch (e: Exception) {
                    AutoTagLogger.warn { "Color parsing error for string: $colorText, error: $e" }

                    defaultColor.value
                }
            } else {
                defaultColor.value
            }
        }

    }

}

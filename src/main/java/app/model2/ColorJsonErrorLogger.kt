/*
 * Lazily builds a log message for a JSON error raised during color parsing.
 */
package app.model2

import org.json.JSONException

internal class ColorJsonErrorLogger(private val error: JSONException) : () -> String {
    override fun invoke(): String = StringBuilder("parseColor failed: Error parsing Json: ").append(error.message).toString()
}

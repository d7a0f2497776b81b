/*
 * Provides a String.format extension and maps numeric status codes to names.
 */
package app.token

object TokenUtils {

    /**
     * Uses the receiver as the format pattern.
     */
    fun String.formatString(vararg args: Any): String {
        return String.format(this, *args)
    }

    fun statusName(status: Int): String {
        return when (status) {
            1 -> "OK"
            2 -> "BAD_CONFIG"
            3 -> "AUTH_ERROR"
            else -> null.toString()
        }
    }

}

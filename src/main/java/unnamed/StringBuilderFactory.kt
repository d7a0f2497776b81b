package unnamed

/**
 * Starts a log line as a StringBuilder holding the given text.
 */
object StringBuilderFactory {
    @JvmStatic
    fun create(text: String?): StringBuilder = StringBuilder(text ?: "null")
}

package unnamed

/**
 * Starts a log line: each factory returns a StringBuilder holding the given text, ready for
 * append(...) and toString(). The names are the ones the call sites use.
 */
object LogBuilder {
    @JvmStatic
    fun create(text: String?): StringBuilder = StringBuilder(text ?: "null")

    @JvmStatic
    fun of(text: String?): StringBuilder = StringBuilder(text ?: "null")

    @JvmStatic
    fun begin(text: String?): StringBuilder = StringBuilder(text ?: "null")

    @JvmStatic
    fun start(text: String?): StringBuilder = StringBuilder(text ?: "null")

    @JvmStatic
    fun newBuilder(text: String?): StringBuilder = StringBuilder(text ?: "null")

    @JvmStatic
    fun build(text: String?): StringBuilder = StringBuilder(text ?: "null")

    @JvmStatic
    fun openElement(text: String?): StringBuilder = StringBuilder(text ?: "null")
}

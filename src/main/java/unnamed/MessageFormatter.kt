package unnamed

/**
 * Finishes a log line: appends a value and a closing text to the started line and returns the text.
 */
object MessageFormatter {
    @JvmStatic
    fun format(builder: StringBuilder, value: Any?, end: String): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, end: String): String = builder.append(value).append(end).toString()
}

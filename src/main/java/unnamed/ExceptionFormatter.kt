package unnamed

/**
 * Finishes a log line that reports an exception: appends the exception to the started line and
 * returns the text. The names are the ones the call sites use.
 */
object ExceptionFormatter {
    @JvmStatic
    fun format(e: Throwable?, builder: StringBuilder): String = builder.append(e).toString()

    @JvmStatic
    fun appendTo(e: Throwable?, builder: StringBuilder): String = builder.append(e).toString()

    @JvmStatic
    fun appendMessage(e: Throwable?, builder: StringBuilder): String = builder.append(e?.message).toString()

    @JvmStatic
    fun appendAndBuild(e: Throwable?, builder: StringBuilder): String = builder.append(e).toString()
}

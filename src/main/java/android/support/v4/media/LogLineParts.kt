package android.support.v4.media

/**
 * Log-line helper: appends two more parts to the line the caller has started and returns it.
 */
object LogLineParts {

    @JvmStatic
    fun appendTwo(builder: StringBuilder, first: String?, second: String?): String =
        builder.append(first).append(second).toString()
}

package androidx.paging

/**
 * String-building helper of the beacon devices' toString: appends the flag and the closing
 * character to the line the caller has started and returns the whole line.
 */
object ToStringEnd {

    @JvmStatic
    fun appendFlag(builder: StringBuilder, value: Boolean, end: Char): String = builder.append(value).append(end).toString()
}

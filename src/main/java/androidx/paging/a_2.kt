package androidx.paging

/**
 * String-building helper of the beacon devices' toString: appends the flag and the closing
 * character to the line the caller has started and returns the whole line.
 */
object a_2 {

    @JvmStatic
    fun a(builder: StringBuilder, value: Boolean, end: Char): String = builder.append(value).append(end).toString()
}

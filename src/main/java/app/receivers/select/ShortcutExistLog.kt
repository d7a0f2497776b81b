/*
 * Lazily builds a log line such as "isShortcutExist: useCustomTitle=true, customTitle=Home" from
 * the constructor values.
 */
package app.receivers.select

class ShortcutExistLog(
    private val useCustomTitle: Boolean,
    private val customTitle: String
) : () -> String {

    override fun invoke(): String = StringBuilder("isShortcutExist: ")
        .append("useCustomTitle=")
        .append(useCustomTitle)
        .append(", customTitle=")
        .append(customTitle)
        .toString()
}

/*
 * Builds the "CREATE" toggle log line with type, priority and both force flags, formatted only
 * when invoke is called.
 */
package callrequest

class ToggleCallRequestCreateLog(
    val type: Int,
    val priority: Int,
    val forceStart: Boolean,
    val forceClose: Boolean
) : () -> String {

    override fun invoke() = StringBuilder("toggleCallRequest CREATE type=")
        .append(type)
        .append(" priority=")
        .append(priority)
        .append(" forceStart=")
        .append(forceStart)
        .append(" forceClose=")
        .append(forceClose)
        .toString()
}

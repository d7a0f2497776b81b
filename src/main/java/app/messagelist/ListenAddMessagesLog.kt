/*
 * Builds a log line from cid and uid only when the logger invokes it.
 */
package app.messagelist

class ListenAddMessagesLog(private val cid: Int, private val uid: Int) : Function0<String> {
    override fun invoke() = StringBuilder().apply {
        append("listenAddMessages cid=")
        append(cid)
        append(" uid=")
        append(uid)
    }.toString()
}

/*
 * Log text for a failed status color setup, naming both the status and the error.
 */
package app.messagelist

class StatusColorErrorLog(private val statusName: String, private val error: Exception) : Function0<Any> {
    override fun invoke(): Any {
        return "setupStatusColor $statusName failed: $error"
    }
}

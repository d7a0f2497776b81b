/*
 * Supplies the fixed warning text logged when speech engine initialization fails.
 */
package clients

object InitFailedLog : () -> String {
    override fun invoke(): String {
        return "onInt initialization failed"
    }
}

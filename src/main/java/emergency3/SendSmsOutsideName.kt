/*
 * Supplies the fixed log message written when panic SMS sending starts.
 */
package emergency3

object SendSmsOutsideName : () -> String {
    override fun invoke() = "sendSmsOutside"
}

/*
 * Supplies a constant log message, built only when invoked.
 */
package app.call5

private object ReceiveCallMessage : Function0<String> {
    override fun invoke(): String = "IR recvCall"
}

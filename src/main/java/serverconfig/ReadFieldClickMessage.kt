package serverconfig

/**
 * Log line of a click on the server-config screen's read-field button.
 */
object ReadFieldClickMessage : () -> String {
    override fun invoke(): String = "onReadFieldClick"
}

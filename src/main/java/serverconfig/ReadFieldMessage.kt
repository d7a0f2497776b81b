package serverconfig

/**
 * Log line naming the server-config field about to be read; built only when logged.
 */
class ReadFieldMessage(private val fieldName: String) : () -> String {
    override fun invoke(): String = "readField: fieldName=$fieldName"
}

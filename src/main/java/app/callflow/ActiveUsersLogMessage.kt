package app.callflow

/**
 * Fixed text logged when ActiveUsersUpdateAction stops the machine and releases the call's users.
 */
object ActiveUsersLogMessage : () -> Any {
    override fun invoke(): Any = "EventStop release active users"
}
